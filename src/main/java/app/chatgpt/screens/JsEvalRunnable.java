/*
 * Evaluates script in the activity's WebView when run, and passes kind to a JsResultCallback,
 * which logs the returned value under that kind.
 */
package app.chatgpt.screens;

import gpt.voice.chatgpt.MainActivity;

/** Runs a script in the chat page; kind 1 ignores its result. */
public final class JsEvalRunnable implements Runnable {
    public final MainActivity activity;
    public final String script;
    public final int kind;

    public JsEvalRunnable(MainActivity activity, String script, int kind) {
        this.activity = activity;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.webView.evaluateJavascript(script, new JsResultCallback(kind));
    }
}
