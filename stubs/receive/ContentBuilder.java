// Stand-in for androidx.core's ContentInfoCompat builder under its renamed name: only the members this app calls.
package receive;

import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
