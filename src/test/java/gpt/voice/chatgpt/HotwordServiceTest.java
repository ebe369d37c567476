/*
 * Exercises the overlay services and the hotword path under Robolectric. It covers the floating
 * and hotword bubbles with their foreground notifications, and the restart scheduled when the
 * process-wide crash handler fires. It also covers loading and removing hotwords in the default
 * shared preferences, matching recognizer JSON against them, and the model download that hotword
 * recognition needs. Overlay views are read back from the shadow WindowManager and launched
 * activities from the application shadow. The original default uncaught exception handler is
 * captured per test instance and put back after each test.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.chatgpt.screens.ModelDownloadTask;
import app.chatgpt.screens.SettingsFragment;
import callbacks.ModelDownloadCallback;
import model.ModelLoadRequest;
import recognition.SpeechService;
import servers.ModelServer;
import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HotwordServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit creates the test instance, which is before any service in the test replaces
     * the handler.
     */
    final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        // HotwordService installs its restart handler process-wide.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * The shadow returns views in the order they were added, so index 0 is the first bubble and a
     * later index an overlay added afterwards, such as the expanded view.
     */
    List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    HotwordService hotwordService(String... hotwords) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // apply updates the in-memory preferences at once, so the service created next sees this
        // set; a set has no order, which is why the tests compare hotwords as sets.
        prefs.edit().putStringSet("hotwords", new HashSet<>(Arrays.asList(hotwords))).apply();
        HotwordService service = Robolectric.buildService(HotwordService.class).create().get();
        // Called directly so the hotwords field reflects the set just written before any assertion
        // reads it.
        service.loadHotwords();
        return service;
    }

    /** The service as it is while recognition runs (the recognizer itself can't be loaded here). */
    HotwordService listeningService(String... hotwords) throws Exception {
        HotwordService service = hotwordService(hotwords);
        // The fields are assigned by hand so the result callbacks run as during recognition, with
        // the handler posting to the main looper that Robolectric drives.
        service.speechService = new SpeechService(null);
        service.handler = new Handler(Looper.getMainLooper());
        return service;
    }

    @Test
    public void theFloatingBubbleOpensTheChatAndItsViewPopsBack() {
        FloatingService service = Robolectric.buildService(FloatingService.class, new Intent())
                .create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.floating_view), notification.extras.getString(Notification.EXTRA_TITLE));
        // FLAG_ONGOING_EVENT is one bit of the flags mask, so it is tested with a bitwise and.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.ic_notifications_black_24dp, notification.getSmallIcon().getResId());

        View bubble = overlays().get(0);
        float density = app.getResources().getDisplayMetrics().density;
        // The width is 45 dp converted to pixels and rounded; at density 2.0, for example, that is
        // 90 pixels.
        assertEquals(Math.round(45 * density), bubble.getLayoutParams().width);
        bubble.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("started_from_service", false));

        // The tap opened the expandable view; its button goes back to the bubble and to the chat.
        View expanded = overlays().get(1);
        expanded.findViewById(R.id.collapseBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Collapsing removes the expanded overlay, leaving only the bubble, which is visible
        // again.
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    @Test
    public void theHotwordBubbleIsSizedByTheExtraAndATapOpensTheChat() {
        // instaBubbleSize sets the bubble size in dp; 60 here becomes round(60 × density) pixels.
        Intent start = new Intent(app, HotwordService.class).putExtra("instaBubbleSize", 60);
        HotwordService service = Robolectric.buildService(HotwordService.class, start).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.hotword_service_hint), notification.extras.getString(Notification.EXTRA_TITLE));
        // This start intent has no enableHotword extra, and the notification text is expected to
        // be the disabled message.
        assertEquals(app.getString(R.string.hotword_disabled), notification.extras.getString(Notification.EXTRA_TEXT));
        View bubble = overlays().get(0);
        assertEquals(Math.round(60 * app.getResources().getDisplayMetrics().density), bubble.getLayoutParams().width);

        bubble.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("started_from_service", false));
    }

    @Test
    public void aCrashRestartsTheServiceWithItsSettings() {
        Intent start = new Intent(app, HotwordService.class).putExtra("instaBubbleSize", 60);
        HotwordService service = Robolectric.buildService(HotwordService.class, start).create().startCommand(0, 1).get();

        // Calling the installed default handler directly acts out a crash without throwing; the
        // service must stop itself and leave a restart alarm.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());

        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        ShadowPendingIntent restart = shadowOf(alarm.operation);
        assertTrue(restart.isServiceIntent());
        // The defaults are chosen so only a saved value passes: 48 would mean instaBubbleSize was
        // lost, and a default of true means false must have been stored explicitly.
        assertEquals(60, restart.getSavedIntent().getIntExtra("instaBubbleSize", 48));
        assertFalse(restart.getSavedIntent().getBooleanExtra("enableHotword", true));
    }

    @Test
    public void hotwordsAreLoadedFromThePreferencesAndRemoved() {
        HotwordService service = hotwordService("hey chat", "ok google");
        // hotwords is compared as a set because its order is not fixed by the preference set it
        // came from.
        assertEquals(new HashSet<>(Arrays.asList("hey chat", "ok google")), new HashSet<Object>(service.hotwords));

        service.removeHotword("ok google");

        // With one entry left, order no longer matters; the removal must also be written back to
        // the stored set.
        assertEquals(Arrays.asList("hey chat"), service.hotwords);
        assertEquals(Set.of("hey chat"), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("hotwords", null));
    }

    @Test
    public void aHeardHotwordOpensTheChatListening() throws Exception {
        HotwordService service = listeningService("hey chat");

        // The partial result is recognizer JSON; "Hey Chat" inside "well Hey Chat what" must match
        // the stored "hey chat" despite case and surrounding words.
        service.onPartialResult("{\n  \"partial\" : \"well Hey Chat what\"\n}");

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("start_listening", false));
        assertTrue(service.listening);
        // Launching MainActivity with the intent it was given shows that start_listening makes it
        // start a speech recognizer.
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
    }

    @Test
    public void speechWithoutAHotwordDoesNothing() throws Exception {
        HotwordService service = listeningService("hey chat");

        // A final result with no hotword launches nothing and leaves listening false.
        service.onResult("{\n  \"text\" : \"what is the weather\"\n}");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(service.listening);
    }

    /**
     * Runs the download task and waits at most 20 seconds, then idles the main looper so callbacks
     * posted back to it run; the progress dialog must be dismissed by then. The one-element array
     * lets the lambda record that the load request's runnable ran.
     */
    boolean[] download(MainActivity activity) throws Exception {
        boolean[] loaded = new boolean[1];
        ModelLoadRequest request = new ModelLoadRequest(() -> loaded[0] = true, activity);
        new ModelDownloadTask(activity, new ModelDownloadCallback(request)).execute().get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        return loaded;
    }

    @Test
    public void theModelDownloadUnpacksTheModel() throws Exception {
        // The server starts before the activity so the download's requests reach it.
        ModelServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(download(activity)[0]);

        File model = new File(activity.getExternalFilesDir(null), "model-download/vosk-model-small-en-us-0.15");
        assertEquals(Files.readString(new File(ModelServer.MODELS, "vosk-model-small-en-us-0.15/conf/model.conf").toPath()),
                Files.readString(new File(model, "conf/model.conf").toPath()));
        assertTrue(new File(model, "README").isFile());
        // 36 characters is the length of a UUID in its usual hyphenated text form.
        assertEquals(36, Files.readString(new File(model, "uuid").toPath()).length());
    }

    @Test
    public void aFailedModelDownloadTurnsTheHotwordOff() throws Exception {
        // Every model host answers 503 with an empty body, so every download attempt fails.
        for (String host : ModelServer.HOSTS) {
            StubServers.serve(host, exchange -> StubServers.reply(exchange, 503, "text/plain", new byte[0]));
        }
        // Overlay drawing and RECORD_AUDIO are allowed so that turning on the switch is not
        // stopped by permission checks before the download.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.settings);
        ShadowLooper.idleMainLooper();
        SwitchPreference hotword = ((SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).findPreference("pref_enable_hotword");
        hotword.performClick();
        // The failure arrives asynchronously, so the test polls until a toast appears.
        VoiceTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        // Both the stored preference and the visible switch must be turned back off.
        assertFalse(activity.preferences.getBoolean("pref_enable_hotword", true));
        assertFalse(hotword.isChecked());
        assertEquals(app.getString(R.string.error_loading_model), ShadowToast.getTextOfLatestToast());
    }
}
