/*
 * Handles dialog button clicks by kind alone, so the same behaviour applies whichever button it is
 * attached to, and the which argument plays no part. Only kind 0 acts; every other kind returns at
 * once.
 */
package app.chatgpt.screens;

import android.content.DialogInterface;

/**
 * Kind 0 cancels the dialog on click; any other kind ignores the click, and the dialog closes by
 * itself (kind 5: the premium dialog's close button).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    private void onNegativeClick(DialogInterface dialogInterface, int i) {
    }

    private void onNeutralClick(DialogInterface dialogInterface, int i) {
    }

    private void onPositiveClick(DialogInterface dialogInterface, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                // cancel() rather than dismiss(), so any cancel listener also runs before the
                // dialog closes.
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }
}
