/*
 * Robolectric tests of the prompt library screens, each starting from a freshly launched
 * MainActivity. Most tests seed the database with store(), open the grid from the chat menu, and
 * walk down through openCategory and openPrompt, reading views through the list holders. Download
 * tests start a stub server first. Background work is awaited with waitFor, and idle() follows
 * each click so dialogs, fragment changes and layouts have happened before asserting.
 */
package app.chatgpt.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import servers.PromptServer;
import servers.StubServers;

/** The prompt library: grid, download, category detail, custom prompts, the prompt form. */
@RunWith(RobolectricTestRunner.class)
public class PromptLibraryTest {
    MainActivity activity;

    @Before
    public void openChat() {
        // setup() runs the activity through create, start and resume, so its menu and fragment
        // manager are ready.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // J1, J2: the grid shows the stored categories, four to a row, with their icons.
    @Test
    public void gridShowsStoredCategories() {
        // Seeds three categories, so 3 cells are expected, with writing second.
        store();
        CategoryListFragment grid = openGrid();
        assertEquals(4, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.adapter.getItemCount());
        View cell = cell(grid, 1);
        assertEquals("Writing", ((TextView) cell.findViewById(0x7f0a010c)).getText().toString());
        ImageView icon = cell.findViewById(0x7f0a010b);
        // The icon is checked by the drawable it was created from, which must match the stored
        // icon name.
        assertEquals(DrawableIds.ic_baseline_create_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // J3: an empty database is filled from the server behind the "updating" dialog.
    @Test
    public void emptyDatabaseDownloadsTheLibrary() throws Exception {
        // There is no store() here, so the database starts empty and opening the grid triggers the
        // download.
        PromptServer.start(PromptServer.DATA);
        CategoryListFragment grid = openGrid();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.updating_categories), shadowOf(dialog).getMessage().toString());
        // The download runs on another thread; the server's data holds four categories.
        waitFor(() -> grid.adapter.getItemCount() == 4);
        assertFalse(dialog.isShowing());
        assertEquals("Programming", ((TextView) cell(grid, 2).findViewById(0x7f0a010c)).getText().toString());
    }

    // J4: a tapped category opens its detail over the grid.
    @Test
    public void tappingACategoryOpensItsDetail() {
        store();
        CategoryListFragment grid = openGrid();
        CategoryDetailFragment detail = openCategory(grid, 1);
        assertTrue(detail.isVisible());
        // The grid is hidden rather than removed while the detail shows.
        assertTrue(grid.isHidden());
        assertEquals("Writing", detail.nameView.getText().toString());
        assertEquals("Letters and notes", detail.subtitleView.getText().toString());
    }

    // J5: the grid's button replaces the library with the server's.
    @Test
    public void updateButtonDownloadsTheLibraryAgain() throws Exception {
        store();
        PromptServer.start(PromptServer.DATA);
        CategoryListFragment grid = openGrid();
        // Clicking the update button with data already stored replaces that data.
        grid.getView().findViewById(0x7f0a0576).performClick();
        waitFor(() -> grid.adapter.getItemCount() == 4);
        List<String> ids = new ArrayList<>();
        for (Object category : grid.categories) {
            ids.add(((PromptCategory) category).key);
        }
        // stale is gone, and the user's category 0 still comes first, before the server's
        // categories.
        assertEquals(Arrays.asList("0", "writing", "code", "learning"), ids);
    }

    // J6: the detail lists the category's prompts that have a title in the chosen language.
    @Test
    public void detailListsThePromptsOfItsLanguage() {
        // The language is set before anything is opened, so every text comes in German.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language", "de").apply();
        store();
        CategoryDetailFragment detail = openCategory(openGrid(), 1);
        assertEquals("Schreiben", detail.nameView.getText().toString());
        // Only one row: writing-email has a German title, and writing-haiku is English only.
        assertEquals(1, detail.adapter.getItemCount());
        View row = row(detail, 0);
        assertEquals("Kurze E-Mail", ((TextView) row.findViewById(0x7f0a0471)).getText().toString());
        assertEquals("E-Mail", ((TextView) row.findViewById(0x7f0a0472)).getText().toString());
    }

    // J7: "My prompts" (category '0') has a button that stores a prompt of the user's own.
    @Test
    public void myPromptsAddsACustomPrompt() {
        store();
        // Position 0 is My prompts, category 0.
        CategoryDetailFragment detail = openCategory(openGrid(), 0);
        View add = detail.getView().findViewById(R.id.setDefaultBtn);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Idling lets the add dialog appear before it is fetched.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_prompt_type)).setText("Travel");
        ((EditText) dialog.findViewById(R.id.custom_prompt_query)).setText("Make a packing list for a trip to [place] in [season].");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Without a title the row shows the query's first 40 characters.
        assertEquals("Make a packing list for a trip to [place...",
                ((TextView) row(detail, 1).findViewById(0x7f0a0471)).getText().toString());
        // The new prompt is appended after the existing My prompt, so it is child 1.
        PromptRecord stored = (PromptRecord) category("0").children.get(1);
        assertEquals("Make a packing list for a trip to [place] in [season].", stored.templates.get("en"));
        assertEquals("Travel", stored.types.get("en"));

        // A long title is cut the same way.
        add.performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_prompt_title)).setText("A packing list for a long trip through the Alps");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Position 2 comes after My prompt and the first custom prompt.
        assertEquals("A packing list for a long trip through t...",
                ((TextView) row(detail, 2).findViewById(0x7f0a0471)).getText().toString());
    }

    // J8: a tapped prompt opens its form over the detail.
    @Test
    public void tappingAPromptOpensItsForm() {
        store();
        CategoryDetailFragment detail = openCategory(openGrid(), 1);
        PromptFragment form = openPrompt(detail, 0);
        assertTrue(form.isVisible());
        assertTrue(detail.isHidden());
    }

    // J9: a long press asks, then deletes the prompt from the list and the database.
    @Test
    public void longPressDeletesAPrompt() {
        store();
        CategoryDetailFragment detail = openCategory(openGrid(), 1);
        // Row 0 is writing-email.
        row(detail, 0).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_delete2),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The adapter, the in-memory category and a fresh database read must all lose the email
        // and keep the haiku.
        assertEquals(1, detail.adapter.getItemCount());
        assertEquals(1, detail.category.children.size());
        assertEquals(1, category("writing").children.size());
        assertEquals("writing-haiku", ((PromptRecord) category("writing").children.get(0)).promptId);
    }

    // J10: the form has one field per distinct [placeholder] of the prompt's query.
    @Test
    public void formHasAFieldPerPlaceholder() {
        store();
        // Position 2 is stale, whose only prompt is port.
        PromptFragment form = openPrompt(openCategory(openGrid(), 2), 0);
        assertEquals("Rewrite this [language] code in [other language], as in [language]: [code]", form.titleView.getText().toString());
        LinearLayout fields = form.getView().findViewById(R.id.prompt_container);
        // Four placeholders, but [language] appears twice, so there are three fields.
        assertEquals(3, fields.getChildCount());
        // Fields follow first appearance, so field 1 is other language.
        assertEquals("other language", ((TextInputLayout) fields.getChildAt(1)).getHint().toString());
    }

    // J11: Submit fills the template and sends it to the chat; an empty field keeps its name.
    @Test
    public void submitSendsTheFilledPromptToTheChat() {
        store();
        PromptFragment form = openPrompt(openCategory(openGrid(), 1), 0);
        // Only recipient is filled in. topic stays empty, so [topic] becomes topic without its
        // brackets.
        form.inputFields[0].setText("Alex");
        form.submitButton.performClick();
        idle();
        // The prompt reaches the chat as a script evaluated on the WebView.
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("Write a short email to Alex about topic."));
        // After submit, every prompt library fragment is removed.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    // A reset deletes everything but category '0', whose prompts the user wrote.
    @Test
    public void resetKeepsCategoryZero() throws Exception {
        store();
        PromptServer.start(PromptServer.DATA);
        PromptDatabase db = new PromptDatabase(activity);
        CountDownLatch latch = new CountDownLatch(1);
        // resetAndDownload counts the latch down once it has finished.
        db.resetAndDownload(latch);
        // The reply is delivered on the main thread.
        waitFor(() -> latch.getCount() == 0);
        // Category 0 keeps its one prompt, stale is deleted, and writing now has the server's
        // three prompts instead of the two stored.
        assertEquals(1, category("0").children.size());
        assertNull(category("stale"));
        assertEquals(3, category("writing").children.size());
    }

    // saveAll keeps a category that is stored already as it is, prompts included.
    @Test
    public void saveAllSkipsAStoredCategory() {
        PromptDatabase db = new PromptDatabase(activity);
        db.saveAll(list(category("writing", "Old")), list(prompt("a", "writing", "Old prompt", "[x]")));
        // The second call uses the same category id, writing, with a new title and a new prompt.
        db.saveAll(list(category("writing", "New")), list(prompt("b", "writing", "New prompt", "[y]")));
        PromptCategory writing = category("writing");
        // Both the title and the children are those of the first call.
        assertEquals("Old", writing.titles.get("en"));
        assertEquals(1, writing.children.size());
        assertEquals("a", ((PromptRecord) writing.children.get(0)).promptId);
    }

    // A failed download releases the dialog and tells the user.
    @Test
    public void failedDownloadReleasesTheDialog() throws Exception {
        // Every request to the stub is answered 503 with an empty body.
        StubServers.serve("app-backend.example", exchange -> StubServers.reply(exchange, 503, "text/plain", new byte[0]));
        CategoryListFragment grid = openGrid();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed on failure as well, and a toast carries the error.
        waitFor(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.load_prompts_error), ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so the grid stays empty.
        assertEquals(0, grid.adapter.getItemCount());
    }

    /** '0' (one prompt of the user's), "writing" (one prompt in two languages, one in English only) and "stale". */
    void store() {
        HashMap<String, String> names = texts("en", "Writing", "de", "Schreiben");
        HashMap<String, String> descriptions = texts("en", "Letters and notes", "de", "Briefe und Notizen");
        // writing is built by hand so it has titles and descriptions in English and German; the
        // others go through the English-only helpers.
        PromptCategory writing = new PromptCategory("writing", "ic_baseline_create_24", names, descriptions, new ArrayList());
        PromptRecord email = new PromptRecord("writing-email", "writing", texts("en", "Email", "de", "E-Mail"),
                texts("en", "Short email", "de", "Kurze E-Mail"),
                texts("en", "Write a short email to [recipient] about [topic].", "de", "Schreibe an [Empfänger] über [Thema]."));
        new PromptDatabase(activity).saveAll(
                list(category("0", "My prompts"), writing, category("stale", "Stale")),
                list(prompt("mine", "0", "My prompt", "Say [word]."), email,
                        prompt("writing-haiku", "writing", "Haiku", "Write a haiku about [subject]."),
                        prompt("port", "stale", "Port code", "Rewrite this [language] code in [other language], as in [language]: [code]")));
    }

    /**
     * Title and description are both name, in English only; the icon is fixed and there are no
     * children.
     */
    static PromptCategory category(String id, String name) {
        return new PromptCategory(id, "ic_baseline_code_24", texts("en", name), texts("en", name), new ArrayList());
    }

    static PromptRecord prompt(String id, String categoryId, String title, String query) {
        // Builds a prompt record whose texts are all English.
        return new PromptRecord(id, categoryId, "en", title, query, "Text");
    }

    /**
     * Reads the arguments as language and text pairs: texts("en", "Writing", "de", "Schreiben")
     * maps en to Writing and de to Schreiben. An odd count throws ArrayIndexOutOfBoundsException
     * on the last pair.
     */
    static HashMap<String, String> texts(String... languageAndText) {
        HashMap<String, String> texts = new HashMap<>();
        for (int i = 0; i < languageAndText.length; i += 2) {
            texts.put(languageAndText[i], languageAndText[i + 1]);
        }
        return texts;
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        // Returns a growable ArrayList copy rather than the fixed-size view Arrays.asList gives.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Reads the database again on each call, so it sees changes made through any PromptDatabase
     * instance. Returns null when no category has that key.
     */
    PromptCategory category(String id) {
        for (PromptCategory category : new PromptDatabase(activity).getCategories()) {
            if (category.key.equals(id)) {
                return category;
            }
        }
        return null;
    }

    /** The chat's menu opens the grid. */
    CategoryListFragment openGrid() {
        // clickMenuItem returns true only when the activity handled the prompts item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.prompts));
        idle();
        CategoryListFragment grid = (CategoryListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The adapter appears only once loading is done, so it is waited for.
        waitFor(() -> grid.adapter != null);
        return grid;
    }

    CategoryDetailFragment openCategory(CategoryListFragment grid, int position) {
        cell(grid, position).performClick();
        idle();
        // The detail is found by the tag it was added with.
        return (CategoryDetailFragment) grid.getParentFragmentManager().findFragmentByTag("category_detail_fragment");
    }

    PromptFragment openPrompt(CategoryDetailFragment detail, int position) {
        row(detail, position).performClick();
        idle();
        return (PromptFragment) detail.getParentFragmentManager().findFragmentByTag("prompt_detail_fragment");
    }

    View cell(CategoryListFragment grid, int position) {
        return holder(grid.recyclerView, position);
    }

    View row(CategoryDetailFragment detail, int position) {
        return holder(detail.recyclerView, position);
    }

    View holder(RecyclerView list, int position) {
        idle();
        // A holder exists only once the list has laid out that position, hence the idle above. A
        // missing one fails with the position in the message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Runs the main thread's due work, layout frames included. */
    static void idle() {
        // Robolectric's paused main looper runs tasks only when idled; advancing 50 ms of its
        // clock also lets short delays fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The tasks and the download run on their own threads; their results come back to the main thread. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 s of real time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Each round runs posted results, then sleeps 10 ms so the worker threads can
            // progress.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // A final idle lets work posted together with the awaited result finish before the
        // assertions.
        idle();
    }
}
