/*
 * Turns the prompt-library response into PromptCategory and PromptRecord lists and stores both
 * with a single saveAll call. Each per-language map is built by texts, which copies every key of a
 * nested JSON object into a HashMap. A missing field or a wrong type anywhere aborts the whole
 * parse with JSONException, so nothing is saved and the error is logged. The latch and the queue
 * are handled in finally, after saving or logging.
 */
package app.callbacks;

import android.util.Log;

import app.chatgpt.screens.PromptDatabase;
import app.chatgpt.screens.PromptCategory;
import app.chatgpt.screens.PromptRecord;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Kind 2: the downloaded prompt library, {"categories": [{id, icon, names, descriptions}],
 * "prompts": [{id, categoryId, types, titles, queries}]} with the texts keyed by language, goes
 * to PromptDatabase.saveAll. The latch is released in every case, and the one-off queue stops.
 */
public final class ResponseCallback implements Response.Listener<JSONObject> {
    public final PromptDatabase database;
    public final CountDownLatch latch;
    public final RequestQueue queue;
    public final int kind;

    public ResponseCallback(PromptDatabase database, CountDownLatch latch, RequestQueue queue, int kind) {
        this.database = database;
        this.latch = latch;
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            ArrayList<PromptCategory> categories = new ArrayList<>();
            JSONArray categoryArray = response.getJSONArray("categories");
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject category = categoryArray.getJSONObject(i);
                // getString coerces non-string values, so an id sent as the number 7 is stored as
                // "7".
                categories.add(new PromptCategory(category.getString("id"), category.getString("icon"),
                        texts(category.getJSONObject("names")), texts(category.getJSONObject("descriptions")),
                        new ArrayList()));
            }
            List<PromptRecord> prompts = new ArrayList<>();
            JSONArray promptArray = response.getJSONArray("prompts");
            for (int i = 0; i < promptArray.length(); i++) {
                JSONObject prompt = promptArray.getJSONObject(i);
                prompts.add(new PromptRecord(prompt.getString("id"), prompt.getString("categoryId"),
                        texts(prompt.getJSONObject("types")), texts(prompt.getJSONObject("titles")),
                        texts(prompt.getJSONObject("queries"))));
            }
            // saveAll runs only after both arrays have parsed completely, so one malformed prompt
            // also discards every category.
            this.database.saveAll(categories, prompts);
        } catch (JSONException e) {
            Log.e("DB", "error reading prompts from server: " + e.getMessage(), e);
        } finally {
            // Because finally runs on any exception, a waiting thread is woken even if saveAll
            // throws something other than JSONException.
            this.latch.countDown();
            this.queue.stop();
        }
    }

    /** One language's text per key, e.g. {"en": "Writing", "de": "Schreiben"}. */
    static HashMap<String, String> texts(JSONObject byLanguage) throws JSONException {
        HashMap<String, String> texts = new HashMap<>();
        // An empty object gives an empty map, and non-string values are coerced; for example,
        // {"en": 5} gives "5".
        Iterator<String> languages = byLanguage.keys();
        while (languages.hasNext()) {
            String language = languages.next();
            texts.put(language, byLanguage.getString(language));
        }
        return texts;
    }
}
