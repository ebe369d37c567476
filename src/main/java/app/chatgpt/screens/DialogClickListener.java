/*
 * Handles dialog clicks according to type: type 0 sends the user to the system overlay-permission
 * screen for this app, and any other type sorts an adapter by the chosen item and then closes the
 * dialog.
 */
package app.chatgpt.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;

import app.common.ComparatorAction;
import gpt.voice.chatgpt.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                MainActivity activity = (MainActivity) target;
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                // The outcome returns to the activity under request code 1234.
                activity.startActivityForResult(intent, 1234);
                return;
            default:
                ArrayAdapter sorter = (com.appodeal.ads.utils.debug.b_2)target;
                // Item 0 sorts with ComparatorAction 7 and item 1 with 8; any other index leaves
                // the order unchanged.
                switch(i) {
                    case 0:
                        sorter.sort(new ComparatorAction(7));
                        break;
                    case 1:
                        sorter.sort(new ComparatorAction(8));
                }
                dialogInterface.dismiss();
        }
    }
}
