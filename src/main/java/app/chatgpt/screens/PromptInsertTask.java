/*
 * Appends text to the page's .ProseMirror editor in the activity's WebView, then restarts
 * listening. Kind 0 only re-posts a kind 1 copy onto the UI thread, where the WebView call and UI
 * reset must run, and kind 1 does the work.
 */
package app.chatgpt.screens;

import android.util.Log;

import actions.OwnerCallbacks;
import gpt.voice.chatgpt.MainActivity;
import app.speech.ServiceHolder;
import tts.SpeechInput;

public final class PromptInsertTask implements Runnable {
    public final int kind;
    public final OwnerCallbacks owner;
    public final String text;

    public PromptInsertTask(OwnerCallbacks owner, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Re-post the insertion onto the UI thread
                ((MainActivity) this.owner.activity).runOnUiThread(new PromptInsertTask(this.owner, this.text, 1));
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.owner.activity;
                // The text goes through escapeJs before it is placed inside a double-quoted JS
                // string. The append waits 30 ms, and the bubbling input event lets the page's own
                // listeners see the new text.
                String script = "try {var proseMirror = document.querySelector(\".ProseMirror\");setTimeout(function(){proseMirror.innerText = proseMirror.innerText + \"" + MainActivity.escapeJs(this.text) + "\";" + "proseMirror.focus();" + "proseMirror.dispatchEvent(new Event('input', { bubbles: true }));" + "}, 30);" + "} catch (error) {console.error(error);}";
                Log.d(mainActivity.tag, script);
                mainActivity.webView.evaluateJavascript(script, new JsResultCallback(0));

                mainActivity.resetInputUi();
                // Stopping recognition and cancelling the silence timer are best effort. Their
                // errors are swallowed so that startListening below always runs.
                try {
                    ServiceHolder.getInstance().stopListening();
                    ((SpeechInput) ServiceHolder.getInstance().input).silenceTimer.cancel();
                } catch (Exception unused) {
                }
                mainActivity.startListening();
                return;
        }
    }
}
