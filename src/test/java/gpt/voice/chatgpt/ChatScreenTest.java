/*
 * Robolectric tests of the chat screen: MainActivity's WebView, the JavaScript bridge registered
 * as "JSInterface", the toolbar, the options menu and the file chooser. The shadow WebView runs no
 * script. Each test therefore calls bridge methods directly as the page would, reads the last
 * evaluated script, and invokes recorded callbacks by hand. One test starts a local code execution
 * server and polls until the background reply turns into a script.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.SpeechRecognizer;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sun.net.httpserver.HttpServer;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.chatgpt.screens.ToolbarActionListener;
import app.chatgpt.screens.WebAppBridge;
import servers.CodeExecServer;
import web.ChatPageClient;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    MainActivity activity;
    /**
     * Keeps only the latest evaluated script, so each assertion must come straight after the
     * action that produced it.
     */
    ShadowWebView page;
    WebAppBridge bridge;

    @Before
    public void openChat() {
        // As in the settings tests, the hasIntroduced flag is committed before the activity is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hasIntroduced", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(activity.webView);
        bridge = (WebAppBridge) page.getJavascriptInterface("JSInterface");
    }

    /** Waits for work on other threads that ends in a page script. */
    static void awaitScript(ShadowWebView page, String part) throws InterruptedException {
        // Polls up to 100 times with 100 ms sleeps, about 10 seconds, idling the main looper each
        // round so results posted from background threads run. String.valueOf turns a
        // not-yet-evaluated null into "null" so contains cannot throw.
        for (int i = 0; i < 100 && !String.valueOf(page.getLastEvaluatedJavascript()).contains(part); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains(part));
    }

    /**
     * onPageFinished is called by hand, and the stored look is joined into one script ending in
     * countAnswers(). Feeding its callback "3" must store 3 in answerCounts[0], the baseline later
     * answers are counted from.
     */
    @Test
    public void loadsTheChatPageWithTheStoredLookAndTakesTheAnswerBaseline() {
        assertEquals(MainActivity.CHAT_URL, page.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(page.getWebViewClient() instanceof ChatPageClient);

        activity.preferences.edit().putBoolean("pref_dark_mode", true).putBoolean("pref_show_repeat_icons", false).apply();
        page.getWebViewClient().onPageFinished(activity.webView, MainActivity.CHAT_URL);
        assertEquals("setDarkMode();showRepeatIcons(false);countAnswers();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("3");
        assertEquals(3, activity.answerCounts[0]);
    }

    /**
     * errorHandler must both show the refresh dialog and reload the page once. Its negative button
     * only closes the dialog, while errorHandler2 shows a toast instead.
     */
    @Test
    public void pageButtonsEraseContinueAndAnswerErrors() {
        bridge.erase();
        assertEquals("setInput('');", page.getLastEvaluatedJavascript());

        bridge.continueOutput();
        assertTrue(page.getLastEvaluatedJavascript().startsWith("setInput(\"Continue\");submitInput();"));

        bridge.errorHandler();
        AlertDialog refresh = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refresh.isShowing());
        assertEquals(1, page.getReloadInvocations());
        refresh.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(refresh.isShowing());

        bridge.errorHandler2();
        assertEquals(activity.getString(R.string.page_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * nonBusyHandler clears the busy flag and must also dismiss a refresh dialog that is open at
     * that moment.
     */
    @Test
    public void busyAndNonBusyFollowTheAnswerAndCloseTheRefreshDialog() {
        bridge.busyHandler();
        assertTrue(bridge.getBusy());
        activity.webView.showRefreshDialog();
        bridge.nonBusyHandler();
        assertFalse(bridge.getBusy());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The HTML answer reaches the clipboard as plain text, compared after trim() so surrounding
     * whitespace is ignored. Sharing wraps the send intent in a chooser.
     */
    @Test
    public void copiesSharesAndReadsAnAnswer() {
        bridge.clickCopyHandler("<p>A <b>bold</b> answer</p>");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A bold answer", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        assertEquals(activity.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

        bridge.share("An answer");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("An answer", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void runsACodeBlockOnTheServerAndShowsItsOutput() throws Exception {
        // Stopped in finally so the server is closed even when the wait below fails.
        HttpServer server = CodeExecServer.start();
        try {
            bridge.clickExecuteHandler("print(6 * 7)", "python", "code1");
            // The loader script appears synchronously, while the output of 6 * 7 = 42 arrives
            // later from another thread, hence awaitScript.
            assertTrue(page.getLastEvaluatedJavascript().contains("className = 'loader'"));
            awaitScript(page, "showCodeOutput('code1', \"42\\n\");");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void toolbarZoomsAndAddsALine() {
        activity.findViewById(R.id.zoomInButton).performClick();
        // One zoom-in press gives a scale of 1.2. Thirty calls of the listener built with 1 are
        // expected to leave the scale resting at 0.5, not below.
        assertEquals(1.2f, activity.zoomScale, 0.001f);
        for (int i = 0; i < 30; i++) {
            new ToolbarActionListener(activity, 1).onClick(null);
        }
        assertEquals(0.5f, activity.zoomScale, 0.001f);
        activity.findViewById(R.id.newLineButton).performClick();
        assertEquals("addNewLineAtCurrentPos();", page.getLastEvaluatedJavascript());
    }

    @Test
    public void menuOptionsTypeListenAndStartContinuousMode() {
        // Option 2 opens the input dialog. Option 5 selects and activates continuous mode, and
        // option 3 leaves it active. Option 0 clears the selection and must create a new
        // SpeechRecognizer.
        activity.menuActionHandler.onOptionSelected(2);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());

        activity.menuActionHandler.onOptionSelected(5);
        assertTrue(activity.continuousModeSelected);
        assertTrue(activity.continuousModeActive);
        activity.menuActionHandler.onOptionSelected(3);
        assertTrue(activity.continuousModeActive);
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        activity.menuActionHandler.onOptionSelected(0);
        assertFalse(activity.continuousModeSelected);
        assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void fileInputOpensTheChooserAndHandsBackTheFile() {
        // A one-element array lets the lambda store the delivered Uris, since a captured local
        // must be effectively final.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // Minimal parameters whose createIntent asks for any content type; the other members
        // return neutral values.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            }

            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[0];
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }
        };
        // Returning true means the client took the callback and will complete it. The activity
        // result carrying the Uri must reach it as the first element of the array.
        assertTrue(page.getWebChromeClient().onShowFileChooser(activity.webView, callback, params));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }
}
