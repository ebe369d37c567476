// Stand-in for a bundled library's drop-down controller (dropdown.DialogController): only the members this app calls.
package dropdown;

import android.widget.ListPopupWindow;

public class DialogController {
    public ListPopupWindow popup;
}
