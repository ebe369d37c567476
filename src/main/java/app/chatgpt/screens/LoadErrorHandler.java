/*
 * Handles a failed server request for prompts (kind 0) or for categories (any other kind). It logs
 * the error, shows a toast using the database's context and counts down the shared latch.
 */
package app.chatgpt.screens;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import gpt.voice.chatgpt.R;

import java.util.concurrent.CountDownLatch;

public class LoadErrorHandler implements Response.ErrorListener {
    /**
     * Selects the message: 0 means prompts, any other value means categories.
     */
    private final int kind;

    private final PromptDatabase database;
    private final CountDownLatch latch;

    public LoadErrorHandler(final PromptDatabase database, final CountDownLatch latch, int kind) {
        this.kind = kind;
        this.database = database;
        this.latch = latch;
    }

    public void onErrorResponse(final VolleyError e) {
        switch (this.kind) {
            case 0:
                Log.e("DB"
                , "error loading prompts from server: " + e.getMessage(), e);
                Toast.makeText(database.context, R.string.load_prompts_error, Toast.LENGTH_LONG).show();
                // Counting down even on failure lets whatever awaits the latch go on instead of
                // waiting for a count that never arrives.
                latch.countDown();
                break;
            default:
                Log.e("DB", "Error loading categories from server: " + e.getMessage(), e);
                Toast.makeText(database.context, "Error loading categories from server", Toast.LENGTH_SHORT).show();
                latch.countDown();
                break;
        }
    }
}
