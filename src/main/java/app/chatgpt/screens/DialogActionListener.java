/*
 * On any button click, reads the edited text from the dialog's recognized_text field and then acts
 * by action: it sends the text as a prompt or writes it into the page's input box. Action 1, and
 * any other value, leaves the text unused.
 */
package app.chatgpt.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

/** The recognised-text dialog's buttons: 0 sends the text, 1 drops it, 2 puts it in the chat box. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public DialogActionListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The DialogInterface must be a Dialog that contains this EditText, or this line throws.
        String text = ((EditText) ((Dialog) dialog).findViewById(R.id.recognized_text)).getText().toString();
        if (action == 0) {
            activity.sendPrompt(text);
        } else if (action == 2) {
            // The text goes through escapeJs before it is placed inside the double-quoted
            // JavaScript string literal.
            activity.webView.evaluateJavascript("setInput(\"" + MainActivity.escapeJs(text) + "\");", null);
        }
    }
}
