/*
 * Logs the value a page script returned with the tag JS, prefixed with kind so results of
 * different scripts can be told apart.
 */
package app.chatgpt.screens;

import android.util.Log;
import android.webkit.ValueCallback;

/** Receives the result of a page script that the app runs for its effect alone. */
public final class JsResultCallback implements ValueCallback<String> {
    public final int kind;

    public JsResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.d("JS", "result " + kind + ": " + value);
    }
}
