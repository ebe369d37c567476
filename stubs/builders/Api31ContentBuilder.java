// Stand-in for androidx.core's API 31 ContentInfoCompat builder under its renamed name; it hands on to the real builder: only the members this app calls.
package builders;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;
import receive.ContentBuilder;

public final class Api31ContentBuilder implements ContentBuilder {
    private final ContentInfoCompat.Builder builder;

    public Api31ContentBuilder(ClipData clip, int source) {
        builder = new ContentInfoCompat.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return builder.build();
    }
}
