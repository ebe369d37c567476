// Stand-in for androidx.core's InputContentInfoCompat under its renamed name; it hands on to the real one: only the members this app calls.
package ime;

import android.content.ClipDescription;
import android.net.Uri;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ImeContent {
    private final InputContentInfoCompat info;

    public ImeContent(InputContentInfoCompat info) {
        this.info = info;
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object getInfo() {
        return info.unwrap();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
