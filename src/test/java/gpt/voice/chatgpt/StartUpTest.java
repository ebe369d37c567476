/*
 * Checks the chat's startup and its web search. Each test starts the search and ping servers,
 * clears the recorded pings and opens MainActivity, keeping the shadow of its WebView to read the
 * JavaScript the app evaluates and to answer its callbacks. The tests cover searches and address
 * reads sent into the chat, and the launch ping. They also cover the ordered overlay and
 * microphone checks before the bubble starts, services started from stored switches, and the
 * first-run introduction.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.chatgpt.screens.ActionRunnable;
import app.chatgpt.screens.SettingsFragment;
import app.chatgpt.screens.AppPreferences;
import app.chatgpt.screens.WebSearchTask;
import servers.PingServer;
import servers.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    MainActivity activity;
    ShadowWebView page;

    @Before
    public void openChat() throws Exception {
        SearchServer.start();
        PingServer.start();
        // RECEIVED is static and shared between tests, so it is cleared before this test's launch
        // sends its ping.
        PingServer.RECEIVED.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(activity.webView);
    }

    /** Runs a web search and answers the chat box's question the way the page would. */
    String search(String query) throws InterruptedException {
        new WebSearchTask(activity, query, new ProgressDialog(activity)).execute();
        // Polls up to 100 times at 100 ms, about 10 seconds, until the page is asked for its input
        // or a toast appears, idling the main looper so posted results run.
        for (int i = 0; i < 100 && !"getInput();".equals(page.getLastEvaluatedJavascript())
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // null means the search never reached the point of asking the page; the caller then checks
        // the toast.
        if (!"getInput();".equals(page.getLastEvaluatedJavascript())) {
            return null;
        }
        // The callback value is a JSON-encoded string, hence the quotes; the app reacts by
        // evaluating its combined message, which becomes the last script.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"What is it?\"");
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void aWebAddressIsReadIntoTheChat() throws Exception {
        String sent = search("pages.example/bread.html");
        assertTrue(sent, sent.contains("Baking bread at home (http://pages.example/bread.html)"));
        assertTrue(sent.contains("yeast makes gas"));
        // The \\n pairs are a literal backslash-n inside the script; the page text is followed by
        // the end marker, then the question, then the submit call.
        assertTrue(sent.endsWith("=== WEBSITE CONTEXT END ===\\n\\nWhat is it?\");submitInput();"));
    }

    @Test
    public void aSearchReadsTheResultPagesIntoTheChat() throws Exception {
        String sent = search("the sun");
        assertTrue(sent, sent.contains("How tides work (http://pages.example/tides.html)"));
        assertTrue(sent.contains("Comets and their tails (http://pages.example/comets.html)"));
        // A search sends only its result pages, so the bread page must not appear.
        assertTrue(!sent.contains("Baking bread"));
    }

    @Test
    public void anUnreachablePageGivesAToast() throws Exception {
        assertNull(search("nowhere.example/page"));
        // The bare address is read as an http URL, and that URL is named in the error toast.
        assertEquals("Error when reading site: http://nowhere.example/page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartPingsWithTheIdAndTheLaunchCount() throws Exception {
        SharedPreferences prefs = AppPreferences.getInstance().sharedPreferences;
        String expected = "";
        // The expected query is rebuilt on each pass because the app writes the user id and launch
        // count during startup; the loop ends once the ping is received or after about 10 seconds.
        for (int i = 0; i < 100 && !PingServer.RECEIVED.contains(expected); i++) {
            Thread.sleep(100);
            expected = "u=" + prefs.getString("PREF_USER_ID", null) + "&c=" + prefs.getInt("PREF_LAUNCH_COUNT", 0) + "&v=222";
        }
        assertTrue(PingServer.RECEIVED + " lacks " + expected, PingServer.RECEIVED.contains(expected));
        // A single launch of MainActivity leaves the launch count at 1.
        assertEquals(1, prefs.getInt("PREF_LAUNCH_COUNT", 0));
    }

    @Test
    public void theChecksRunInOrderBeforeTheBubbleStarts() {
        SettingsFragment settings = new SettingsFragment();
        // The fragment is not attached, so its activity field is set by hand for ActionRunnable to
        // reach.
        settings.activity = activity;
        activity.preferences.edit().putBoolean("pref_show_insta_bubble", true).apply();
        // With overlays denied, action 0 shows a dialog, and its positive button opens a screen
        // for result with request code 1234; no service has started yet.
        ShadowSettings.setCanDrawOverlays(false);
        new ActionRunnable(settings, 0).run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1234, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning from that screen with overlays now allowed moves on to asking for
        // RECORD_AUDIO; still no service.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only once the permission result arrives with the grant does FloatingService start, so
        // each check runs after the previous one passes.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(FloatingService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storedBubbleSwitchesTakeEffectAtANewStart() {
        // The launch in openChat stored no switches, so it shows no dialog, asks for nothing and
        // starts no service.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The model directory is created so the hotword start finds the model on disk.
        new java.io.File(activity.getExternalFilesDir(null), "model-download/vosk-model-small-en-us-0.15").mkdirs();
        activity.preferences.edit().putBoolean("pref_show_insta_bubble", true).putBoolean("pref_enable_hotword", true).apply();
        // A second launch reads the stored switches and starts FloatingService first, then
        // HotwordService.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(FloatingService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(HotwordService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theFirstRunShowsTheIntroductionOnceTheAdSdkIsReady() {
        // With no hasIntroduced stored, the launch in openChat starts the onboarding.
        assertEquals(CustomOnBoardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
