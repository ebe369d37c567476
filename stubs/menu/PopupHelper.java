// Stand-in for appcompat's MenuPopupHelper as a bundled library renamed it; it shows nothing: only the members this app calls.
package menu;

import android.view.View;

public class PopupHelper {
    public View anchor;

    /**
     * Always false, and show displays nothing, unlike appcompat's helper, which shows its popup
     * and reports it as showing.
     */
    public boolean isShowing() {
        return false;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
    }
}
