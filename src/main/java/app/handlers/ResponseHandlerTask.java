/*
 * Runs one of two actions on the activity when posted: kind 0 calls countAnswers() in the page and
 * gives the result, with the activity's handler and this task, to a QueueCallback; any other kind
 * prepares the activity for a prompt and speaks text.
 */
package app.handlers;

import app.chatgpt.screens.QueueCallback;
import gpt.voice.chatgpt.MainActivity;

/**
 * Kind 0 counts the page's answers (QueueCallback kind 0 runs it again a second later); kind 10
 * reads aloud the answer that was tapped on the page.
 */
public final class ResponseHandlerTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String text;

    public ResponseHandlerTask(int kind, MainActivity activity, String text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.webView.evaluateJavascript("countAnswers();", new QueueCallback(0, activity.handler, this));
        } else {
            activity.prepareForPrompt();
            activity.speak(text);
        }
    }
}
