/*
 * Returns the activity's input controls to rest whenever the dialog it is attached to is
 * dismissed, whether by a button, by cancelling or by code. kind does not change what happens.
 */
package app.chatgpt.screens;

import android.content.DialogInterface;

import gpt.voice.chatgpt.MainActivity;

/** Kind 1: when the recognised-text dialog closes, the input controls return to rest. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final int kind;

    public DismissListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.resetInputUi();
    }
}
