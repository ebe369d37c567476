/*
 * Robolectric tests that work the settings screen of MainActivity the way a user would. Each test
 * starts with the activity built and the settings entry picked from its menu. It then clicks
 * preferences and fills their dialogs. It checks what reaches the chat page's WebView, the
 * activity's fields, the stored preferences, and the activities and services recorded by the
 * shadow application. Queued main-looper work runs only when idle() drains it, so any step that
 * opens a dialog or swaps a fragment is followed by idle() before its result is read.
 */
package app.chatgpt.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.speech.ServiceHolder;
import gpt.voice.chatgpt.CustomOnBoardingActivity;
import gpt.voice.chatgpt.FloatingService;
import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

import tts.TtsHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;
    /**
     * Shadow of the application that queues every started and stopped activity and service; each
     * getNext... call pops one entry, so assertions must follow the order of the clicks.
     */
    private ShadowApplication app;

    /**
     * commit() writes the flag synchronously, so it is already stored when setup() runs the
     * activity's lifecycle.
     */
    @Before
    public void openSettingsFromTheMenu() {
        // The introduction was seen, so the activities started here are the settings' own.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hasIntroduced", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Without this idle the fragment transaction started by the menu click has not run, and
        // screen() would still return the previous fragment.
        idle();
    }

    /**
     * Runs every task currently queued on the main looper, including posted dialog shows and
     * fragment commits.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reflects whatever fragment sits in fragment_container right now; settings() casts it and
     * throws ClassCastException once another screen has replaced the settings.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private SettingsFragment settings() {
        return (SettingsFragment) screen();
    }

    /**
     * Returns null for an unknown key, so a mistyped key fails with a NullPointerException at the
     * following click.
     */
    private Preference pref(String key) {
        return settings().findPreference(key);
    }

    /** Opens the hotword editor from the settings, bound to a running HotwordService. */
    private HotwordFragment openHotwordEditor() {
        HotwordService service = Robolectric.buildService(HotwordService.class).create().get();
        // Registering the service under its ComponentName makes a bindService call for
        // HotwordService connect to this created instance through HotwordBinder.
        app.setComponentNameAndServiceForBindService(new ComponentName(activity, HotwordService.class), new HotwordBinder(service));
        pref("pref_hotword_settings").performClick();
        idle();
        return (HotwordFragment) screen();
    }

    /**
     * Reads the chips currently attached to the editor's ChipGroup; the hotword tests compare it
     * with the stored hotword set.
     */
    private static int chips(HotwordFragment editor) {
        return ((ChipGroup) editor.requireView().findViewById(R.id.hotword_chips)).getChildCount();
    }

    /**
     * Dark mode is toggled twice so both directions are checked, each click leaving exactly its
     * call as the last script. The repeat-icon assertion expects false after one click, so that
     * switch starts checked.
     */
    @Test
    public void darkModeAndRepeatIconSwitchesRestyleTheChatPage() {
        SwitchPreference darkMode = (SwitchPreference) pref("pref_dark_mode");
        assertFalse(darkMode.isChecked());
        darkMode.performClick();
        assertEquals("setDarkMode();", shadowOf(activity.webView).getLastEvaluatedJavascript());
        darkMode.performClick();
        assertEquals("setLightMode();", shadowOf(activity.webView).getLastEvaluatedJavascript());
        pref("pref_show_repeat_icons").performClick();
        assertEquals("showRepeatIcons(false);", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    /**
     * The voice settings must reach the activity's fields at once, not on a restart: turning auto
     * speak off clears ttsEnabled and stores false, and the read-all-replies click sets
     * autoReactivate.
     */
    @Test
    public void switchesReachTheVoiceLoopAtOnce() {
        assertTrue(activity.ttsEnabled);
        pref("pref_auto_speak").performClick();
        pref("pref_read_all_replies").performClick();
        assertFalse(activity.ttsEnabled);
        assertTrue(activity.autoReactivate);
        assertFalse(activity.preferences.getBoolean("pref_auto_speak", true));
    }

    /**
     * Stop words go through the real preference dialog, where typed text is saved only by the
     * positive button. Ok words use callChangeListener, which only runs the listener without
     * persisting. The stored "send it" therefore shows the listener writes the value itself.
     */
    @Test
    public void stopAndOkWordsAreStoredForTheSpeechInput() {
        pref("pref_stop_words").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("halt,enough");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditTextPreference) pref("pref_ok_words")).callChangeListener("send it");
        assertEquals("halt,enough", activity.preferences.getString("pref_stop_words", null));
        assertEquals("send it", activity.preferences.getString("pref_ok_words", null));
    }

    /**
     * Each entry starts exactly one activity, read back in click order. The feedback intent
     * arrives wrapped in a chooser, so the mail intent is taken from its EXTRA_INTENT and compared
     * with the address constant.
     */
    @Test
    public void entriesOpenTheSystemScreensFeedbackAndOnboarding() {
        pref("set_assistant").performClick();
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS, app.getNextStartedActivity().getAction());
        pref("disable_battery_optimization").performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, app.getNextStartedActivity().getAction());
        pref("send_feedback").performClick();
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + SettingsPreferenceListener.FEEDBACK_ADDRESS, mail.getDataString());
        pref("show_onboarding").performClick();
        assertEquals(CustomOnBoardingActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The help dialog puts its text in the standard message view; the changelog dialog is only
     * checked for containing a view with R.id.title.
     */
    @Test
    public void helpAndChangelogShowTheirDialogs() {
        pref("help_button").performClick();
        idle();
        assertEquals(activity.getString(R.string.help_and_faq_description),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        pref("show_changelog").performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.title));
    }

    @Test
    public void payEntryOpensTheSubscriptionScreen() {
        pref("pay_button").performClick();
        idle();
        assertTrue(screen() instanceof SubscriptionFragment);
    }

    /**
     * Overlay drawing and RECORD_AUDIO are granted and the model directory is created before any
     * click. Trace: with size 60 stored, the bubble click starts FloatingService. Enabling the
     * hotword starts FloatingService and then a service carrying enableHotword=true and
     * instaBubbleSize=60. A size change to 72 stops HotwordService and restarts with 72. Turning
     * the hotword off stops HotwordService again while the bubble switch stays on.
     */
    @Test
    public void bubbleSwitchesStartAndStopTheirServices() {
        ShadowSettings.setCanDrawOverlays(true);
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        new File(activity.getExternalFilesDir(null), "model-download/vosk-model-small-en-us-0.15").mkdirs();
        // apply() updates the in-memory preferences immediately, so the later service intent
        // already sees 60.
        activity.preferences.edit().putInt("pref_instabubble_size", 60).apply();
        pref("pref_show_insta_bubble").performClick();
        assertEquals(FloatingService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        pref("pref_enable_hotword").performClick();
        assertEquals(FloatingService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        Intent hotword = app.getNextStartedService();
        assertTrue(hotword.getBooleanExtra("enableHotword", false));
        assertEquals(60, hotword.getIntExtra("instaBubbleSize", 0));
        // callChangeListener runs only the listener and does not persist 72, yet the restarted
        // service must carry it.
        pref("pref_instabubble_size").callChangeListener(72);
        assertEquals(HotwordService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(72, app.getNextStartedService().getIntExtra("instaBubbleSize", 0));
        pref("pref_enable_hotword").performClick();
        assertEquals(HotwordService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.preferences.getBoolean("pref_show_insta_bubble", false));
    }

    /**
     * Without overlay permission the click must start nothing and show a dialog instead. Its
     * positive button requests the overlay settings for this package, for a result, with the
     * asserted request code. Permission is switched on before RESULT_OK is delivered, matching a
     * user who granted it there, and only then does FloatingService start.
     */
    @Test
    public void bubbleWithoutOverlayPermissionAsksForItFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        pref("pref_show_insta_bubble").performClick();
        idle();
        assertNull(app.getNextStartedService());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1234, request.requestCode);
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(FloatingService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    /**
     * Without a subscription, adding a phrase shows the premium dialog, adds no chip, and its
     * positive button opens the subscription screen. With the flag set, the same click adds one
     * chip, clears the input, and stores the phrase both in the preferences set and in the
     * editor's own list.
     */
    @Test
    public void addingAHotwordIsPremiumAndOffersTheUpgrade() {
        HotwordFragment editor = openHotwordEditor();
        editor.inputField.setText("hello computer");
        editor.requireView().findViewById(R.id.add_hotword_button).performClick();
        idle();
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(2132017514), ((TextView) premium.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, chips(editor));
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof SubscriptionFragment);

        // As if the purchase went through: the flag that the billing sets.
        AppPreferences.getInstance().sharedPreferences.edit().putBoolean("PREF_HAS_SUBSCRIPTION", true).commit();
        editor.requireView().findViewById(R.id.add_hotword_button).performClick();
        // The flag is removed right after the click, so only that single add sees a subscriber.
        AppPreferences.getInstance().sharedPreferences.edit().remove("PREF_HAS_SUBSCRIPTION").commit();
        assertEquals(1, chips(editor));
        assertEquals("", editor.inputField.getText().toString());
        assertTrue(activity.preferences.getStringSet("hotwords", new HashSet<>()).contains("hello computer"));
        assertTrue(editor.hotwords.contains("hello computer"));
    }

    /**
     * Reset restores 18 default phrases; the second button removes 4 of them, leaving 14, and the
     * checked phrase is gone from the stored set as well as from the view.
     */
    @Test
    public void defaultPhrasesCanBeRestoredAndTrimmed() {
        HotwordFragment editor = openHotwordEditor();
        editor.requireView().findViewById(R.id.reset_hotwords_button).performClick();
        assertEquals(18, chips(editor));
        editor.requireView().findViewById(R.id.remove_google_hotwords_button).performClick();
        assertEquals(14, chips(editor));
        assertFalse(activity.preferences.getStringSet("hotwords", null).contains("ok google"));
    }

    /**
     * Two phrases are stored before the editor opens, so it starts with two chips. HashSet order
     * is unspecified, so the removed word is read from whichever chip comes first instead of being
     * assumed.
     */
    @Test
    public void aChipsCloseIconRemovesItsHotword() {
        activity.preferences.edit().putStringSet("hotwords", new HashSet<>(Arrays.asList("hey chat", "hi chad"))).commit();
        HotwordFragment editor = openHotwordEditor();
        ChipGroup group = editor.requireView().findViewById(R.id.hotword_chips);
        Chip chip = (Chip) group.getChildAt(0);
        String word = chip.getText().toString();
        chip.performCloseIconClick();
        assertEquals(1, group.getChildCount());
        assertFalse(activity.preferences.getStringSet("hotwords", null).contains(word));
    }

    /**
     * The voice registered with the shadow engine appears in the picker's first row. Clicking that
     * row must set it on the latest TextToSpeech instance and speak a sample string resource with
     * it.
     */
    @Test
    public void aVoiceIsPickedAndPreviewedWithTheSampleText() {
        Voice voice = new Voice("en-gb-x-test", Locale.UK, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null);
        ShadowTextToSpeech.addVoice(voice);
        pref("select_voice").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView row = dialog.findViewById(android.R.id.text1);
        assertEquals(voice.getName(), row.getText().toString());
        row.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(activity.getString(2132017888), shadowOf(engine).getLastSpokenText());
        assertEquals(voice, shadowOf(engine).getCurrentVoice());
    }

    /**
     * Progress 150 maps to 150 / 100 = 1.5: the label shows "1.5x" and the shared TtsHolder gets
     * 1.5 while the dialog is still open. The activity's own speechRate is checked only after
     * dismissal and idling, so it follows the dialog's close.
     */
    @Test
    public void speechRateFollowsTheSeekBarAndItsLabel() {
        pref("set_speech_rate").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.speech_rate_bar)).setProgress(150);
        assertEquals("1.5x", ((TextView) dialog.findViewById(R.id.speech_rate_label)).getText().toString());
        assertEquals(1.5f, ((TtsHolder) ServiceHolder.getInstance().tts).speechRate, 0.001f);
        dialog.dismiss();
        idle();
        assertEquals(1.5f, activity.speechRate, 0.001f);
    }
}
