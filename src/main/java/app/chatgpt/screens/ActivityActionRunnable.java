/*
 * Performs one of the page's actions on the activity that the bridge returns, chosen by kind.
 * Cases 0 and 4 also return the input controls to rest, and case 3 asks the bridge's controller to
 * refresh in mode 1. Any kind other than 0 to 3 shows the page-error toast.
 */
package app.chatgpt.screens;

import android.widget.Toast;

import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

/**
 * The page's buttons, run on the UI thread: 0 erases the chat box, 1 asks the chat to continue,
 * 2 searches the web for the chat box's text, 3 and 4 answer a page error.
 */
public final class ActivityActionRunnable implements Runnable {
    public final WebAppBridge bridge;
    public final int kind;

    public ActivityActionRunnable(WebAppBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The bridge's activity must be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) bridge.getActivity();
        switch (kind) {
            case 0:
                // The page's setInput function empties the box; passing null as the callback means
                // the script's result is not read.
                activity.webView.evaluateJavascript("setInput('');", null);
                activity.resetInputUi();
                return;
            case 1:
                activity.sendPrompt(activity.getString(R.string.continue_prompt));
                return;
            case 2:
                activity.searchWeb();
                return;
            case 3:
                bridge.getController().refreshPage(1);
                return;
            default:
                Toast.makeText(activity, R.string.page_error, Toast.LENGTH_SHORT).show();
                activity.resetInputUi();
        }
    }
}
