/*
 * An OkHttp callback that turns either outcome of a call into one string and shows it by running a
 * script in the activity's WebView. Success shows the body text; failure shows the exception
 * message.
 */
package io.sentry.internal.debugmeta;

import java.io.IOException;

import app.chatgpt.screens.JsEvalRunnable;
import gpt.voice.chatgpt.MainActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Kind 14: the code-execution server's reply. The output (or the error) replaces the loader under
 * the code block whose element id is given.
 */
public final class CodeOutputCallback implements Callback {
    public final int kind;
    public final MainActivity activity;
    public final String id;

    public CodeOutputCallback(int kind, MainActivity activity, String id) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        show("Error: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The try-with-resources closes the response even when reading the body throws.
        try (Response r = response) {
            show(r.body().string());
        }
    }

    private void show(String output) {
        String script = "showCodeOutput('" + id + "', \"" + MainActivity.escapeJs(output) + "\");";
        // OkHttp calls back on its own threads, so the script is handed to the UI thread.
        activity.runOnUiThread(new JsEvalRunnable(activity, script, 1));
    }
}
