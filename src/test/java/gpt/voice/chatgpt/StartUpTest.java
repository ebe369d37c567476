package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.chatgpt.screens.TaggedHolder;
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
        PingServer.RECEIVED.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(activity.webView);
    }

    /** Runs a web search and answers the chat box's question the way the page would. */
    String search(String query) throws InterruptedException {
        new WebSearchTask(activity, query, new ProgressDialog(activity)).execute();
        for (int i = 0; i < 100 && !"getInput();".equals(page.getLastEvaluatedJavascript())
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        if (!"getInput();".equals(page.getLastEvaluatedJavascript())) {
            return null;
        }
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"What is it?\"");
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void aWebAddressIsReadIntoTheChat() throws Exception {
        String sent = search("pages.example/bread.html");
        assertTrue(sent, sent.contains("Baking bread at home (http://pages.example/bread.html)"));
        assertTrue(sent.contains("yeast makes gas"));
        assertTrue(sent.endsWith("=== WEBSITE CONTEXT END ===\\n\\nWhat is it?\");submitInput();"));
    }

    @Test
    public void aSearchReadsTheResultPagesIntoTheChat() throws Exception {
        String sent = search("the sun");
        assertTrue(sent, sent.contains("How tides work (http://pages.example/tides.html)"));
        assertTrue(sent.contains("Comets and their tails (http://pages.example/comets.html)"));
        assertTrue(!sent.contains("Baking bread"));
    }

    @Test
    public void anUnreachablePageGivesAToast() throws Exception {
        assertNull(search("nowhere.example/page"));
        assertEquals("Error when reading site: http://nowhere.example/page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartPingsWithTheIdAndTheLaunchCount() throws Exception {
        for (int i = 0; i < 100 && PingServer.RECEIVED.isEmpty(); i++) {
            Thread.sleep(100);
        }
        SharedPreferences prefs = TaggedHolder.getInstance().sharedPreferences;
        assertEquals("u=" + prefs.getString("PREF_USER_ID", null) + "&c=" + prefs.getInt("PREF_LAUNCH_COUNT", 0)
                + "&v=222", PingServer.RECEIVED.get(0));
    }

    @Test
    public void theFirstRunShowsTheIntroductionOnceTheAdSdkIsReady() {
        assertEquals(CustomOnBoardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
