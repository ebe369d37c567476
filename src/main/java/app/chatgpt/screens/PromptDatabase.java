/*
 * Stores prompt categories, their per-language names and descriptions, prompts and per-language
 * prompt texts in four SQLite tables, and rebuilds them as nested PromptCategory and PromptRecord
 * objects. saveAll writes a downloaded set inside one transaction, and insertPrompt adds a single
 * prompt. getCategories reads everything back with one query per category and per prompt.
 * resetAndDownload clears every row outside category '0', then queues a Volley DownloadRequest
 * whose success and error callbacks both receive this helper and the caller's CountDownLatch.
 */
package app.chatgpt.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import app.callbacks.ResponseCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class PromptDatabase extends SQLiteOpenHelper {
    public final Context context;

    /**
     * With version 11 and an empty onUpgrade, a device holding an older version keeps its tables
     * unchanged when opened; only a new database runs onCreate.
     */
    public PromptDatabase(Context context) {
        super(/* context= */context, /* name= */"prompts.db", /* factory= */ (android.database.sqlite.SQLiteDatabase.CursorFactory)null, /* version= */ 11);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // No table declares keys or constraints, so SQLite accepts duplicate rows; only saveAll
        // checks for an existing category id before inserting.
        db.execSQL("CREATE TABLE categories (id TEXT, icon TEXT)");
        db.execSQL("CREATE TABLE category_translations (category_id TEXT, language TEXT, name TEXT, description TEXT)");
        db.execSQL("CREATE TABLE prompts (id TEXT, category_id TEXT, type TEXT)");
        db.execSQL("CREATE TABLE prompt_translations (prompt_id TEXT, language TEXT, type TEXT, title TEXT, \"query\" TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    }

    /**
     * Builds one PromptCategory per categories row, with its translations and all of its prompts.
     * An empty table gives an empty list. If a language appears twice for the same id, the later
     * row overwrites the earlier one in the maps.
     */
    public final ArrayList<PromptCategory> getCategories() {
        final ArrayList<PromptCategory> categories = new ArrayList<>();
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor cursor = db.rawQuery("SELECT * FROM categories", (String[])null);
        Log.d("DB", "Number of rows in categories table: " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                String categoryId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
                HashMap<String, String> names = new HashMap<>();
                HashMap<String, String> descriptions = new HashMap<>();
                // Translations are fetched per category, so a category with no translation rows
                // still appears, with empty name and description maps.
                Cursor cursor2 = db.rawQuery("SELECT * FROM category_translations WHERE category_id = ?", new String[] { categoryId });
                if (cursor2.moveToFirst()) {
                    do {
                        String locale = cursor2.getString(cursor2.getColumnIndexOrThrow("language"));
                        names.put(locale, cursor2.getString(cursor2.getColumnIndexOrThrow("name")));
                        descriptions.put(locale, cursor2.getString(cursor2.getColumnIndexOrThrow("description")));
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                ArrayList<PromptRecord> prompts = new ArrayList<>();
                // getReadableDatabase hands back the database the helper already opened, so db2 is
                // the same database as db and the outer cursor stays usable.
                SQLiteDatabase db2 = getReadableDatabase();
                Cursor promptCursor = db2.rawQuery("SELECT * FROM prompts WHERE category_id = ?", new String[] { categoryId });
                if (promptCursor.moveToFirst()) {
                    do {
                        String promptId = promptCursor.getString(promptCursor.getColumnIndexOrThrow("id"));
                        HashMap<String, String> titles = new HashMap<>();
                        HashMap<String, String> queries = new HashMap<>();
                        HashMap<String, String> types = new HashMap<>();
                        Cursor cursor1 = db2.rawQuery("SELECT * FROM prompt_translations WHERE prompt_id = ?", new String[] { promptId });
                        if (cursor1.moveToFirst()) {
                            do {
                                String locale2 = cursor1.getString(cursor1.getColumnIndexOrThrow("language"));
                                titles.put(locale2, cursor1.getString(cursor1.getColumnIndexOrThrow("title")));
                                queries.put(locale2, cursor1.getString(cursor1.getColumnIndexOrThrow("query")));
                                types.put(locale2, cursor1.getString(cursor1.getColumnIndexOrThrow("type")));
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        // The argument order is id, category id, then the type, title and query
                        // maps, each keyed by the language column.
                        prompts.add(new PromptRecord(promptId, categoryId, types, titles, queries));
                    } while (promptCursor.moveToNext());
                }
                promptCursor.close();
                categories.add(new PromptCategory(categoryId, icon, names, descriptions, prompts));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

    /**
     * Inserts each category of configs whose id is not yet in categories, together with its
     * translations and every entry of prompts that has the same category id. A category already
     * present is skipped along with all its prompts, so saving the same data twice adds nothing.
     * Prompts whose category is not in configs are never written. Example: configs "a" and "b",
     * with "a" already stored, inserts only "b" and the prompts whose categoryId is "b".
     */
    public final void saveAll(final ArrayList<PromptCategory> configs, final List<PromptRecord> prompts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (PromptCategory category : configs) {
                final String categoryId = category.key;
                Cursor cursor = db.rawQuery("SELECT id FROM categories WHERE id = ?", new String[] { categoryId });
                if (cursor.moveToFirst()) {
                    // Category is already stored
                    cursor.close();
                    continue;
                }
                cursor.close();
                ContentValues categoryValues = new ContentValues();
                categoryValues.put("id", categoryId);
                categoryValues.put("icon", category.iconName);
                db.insert("categories", null, categoryValues);
                // One translation row is written per key of titles; the description is looked up
                // under the same key and stored as null if descriptions lacks it.
                Iterator nameIterator = category.titles.entrySet().iterator();
                while (nameIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) nameIterator.next();
                    ContentValues translationValues = new ContentValues();
                    translationValues.put("category_id", categoryId);
                    translationValues.put("language", (String)entry.getKey());
                    translationValues.put("name", (String)entry.getValue());
                    translationValues.put("description", (String)category.descriptions.get(entry.getKey()));
                    db.insert("category_translations", null, translationValues);
                }
                // The whole prompt list is scanned once per new category, so the work grows with
                // categories times prompts. A prompt with a null categoryId throws here.
                for (PromptRecord prompt : prompts) {
                    String recordCategoryId = prompt.categoryId;
                    String recordId = prompt.promptId;
                    if (recordCategoryId.equals(categoryId)) {
                        ContentValues promptValues = new ContentValues();
                        promptValues.put("id", recordId);
                        promptValues.put("category_id", categoryId);
                        db.insert("prompts", null, promptValues);
                        // Translation rows follow the keys of titles; the type or query for a
                        // language missing from types or templates is stored as null.
                        Iterator translationIterator = prompt.titles.entrySet().iterator();
                        while (translationIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) translationIterator.next();
                            ContentValues translation = new ContentValues();
                            translation.put("prompt_id", recordId);
                            translation.put("language", (String)entry.getKey());
                            translation.put("type", (String)prompt.types.get((String)entry.getKey()));
                            translation.put("title", (String)entry.getValue());
                            translation.put("query", (String)prompt.templates.get(entry.getKey()));
                            db.insert("prompt_translations", null, translation);
                        }
                    }
                }
            }
            // Reaching this line marks the transaction for commit. Any exception above skips it,
            // so endTransaction rolls back every insert from this call and a toast is shown
            // instead.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Toast.makeText(context, "Error adding prompts to Database", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
            // The database is closed after each call, so the next getWritableDatabase or
            // getReadableDatabase opens it again.
            db.close();
        }
    }

    /**
     * Adds one prompt and its translations with no transaction and no duplicate check. Calling it
     * twice for the same id stores two prompts rows, and a failure midway keeps the rows already
     * inserted.
     */
    public final void insertPrompt(PromptRecord prompt) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues promptValues = new ContentValues();
        promptValues.put("id", prompt.promptId);
        promptValues.put("category_id", prompt.categoryId);
        db.insert("prompts", null, promptValues);
        Iterator translationIterator = prompt.titles.entrySet().iterator();
        while (translationIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) translationIterator.next();
            ContentValues translation = new ContentValues();
            translation.put("prompt_id", prompt.promptId);
            translation.put("language", (String)entry.getKey());
            translation.put("type", (String)prompt.types.get((String)entry.getKey()));
            translation.put("title", (String)entry.getValue());
            translation.put("query", (String)prompt.templates.get((String)entry.getKey()));
            db.insert("prompt_translations", null, translation);
        }
        db.close();
    }

    /**
     * Rows of category '0' and its prompts and translations are kept; everything else is deleted.
     * The method returns as soon as the request is queued, without waiting for a reply.
     */
    public final void resetAndDownload(CountDownLatch latch) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM category_translations WHERE category_id != '0'");
        // Prompt translations go before prompts because this subquery finds them through the
        // prompts rows; deleting prompts first would leave these translations behind.
        db.execSQL("DELETE FROM prompt_translations WHERE prompt_id IN (SELECT id FROM prompts WHERE category_id != '0')");
        db.execSQL("DELETE FROM prompts WHERE category_id != '0'");
        db.execSQL("DELETE FROM categories WHERE id != '0'");
        db.close();
        Log.d("DB", context.getString(2132018070));
        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context appContext = context.getApplicationContext();
        // The disk cache lives in a volley folder under the app cache directory, and the supplier
        // captures the application context rather than the context given to the constructor.
        DiskBasedCache.FileSupplier cacheSupplier = () -> new File(appContext.getCacheDir(), "volley");
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheSupplier), network);
        // Stop any running worker threads of the queue, then start fresh ones
        requestQueue.start();
        final String promptURL = "https://app-backend.example/api/prompts.json.gz";
        // The success callback also receives the queue, while the error handler receives only this
        // helper and the latch.
        requestQueue.add(new DownloadRequest(promptURL, new ResponseCallback(this, latch, requestQueue, 2),
                new LoadErrorHandler(this, latch, 0)));
    }
}
