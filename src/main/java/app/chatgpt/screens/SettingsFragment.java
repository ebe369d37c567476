/*
 * Builds the settings screen from an XML preference resource, takes the hosting MainActivity and
 * attaches a listener to each preference. Most listeners are SettingsPreferenceListener instances
 * told apart by an integer kind. Click-only entries get click listeners, and switches and text
 * fields get change listeners. The voice and speech-rate entries open dialogs built here that
 * write back into the activity. The dark-mode switch state is pushed to the activity's WebView
 * page each time the preferences are created.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.Voice;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import actions.OwnerCallbacks;
import app.speech.ServiceHolder;
import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;
import handlers.OkWordsListener;

public class SettingsFragment extends PreferenceFragmentCompat {
    public MainActivity activity;

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager manager = getPreferenceManager();
        // A null manager means the fragment cannot attach an inflated screen yet, so the method
        // stops with an explicit error instead of failing later.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        // The inflation holds the preferences' writes of their defaults back and applies them at
        // once, with the screen attached to the manager.
        PreferenceScreen screen = manager.inflateFromResource(context, 2132213771, null);
        Preference preferenceScreen = screen;
        // A rootKey selects a nested screen inside the inflated tree. A key naming anything other
        // than a PreferenceScreen is rejected, and so is an absent key, since null fails
        // instanceof.
        if (rootKey != null) {
            preferenceScreen = screen.findPreference(rootKey);
            if (!(preferenceScreen instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        setPreferenceScreen((PreferenceScreen) preferenceScreen);
        // Any host other than MainActivity throws ClassCastException here; the listeners below
        // reach the activity through this field.
        this.activity = (MainActivity) getActivity();
        // The integer given to each SettingsPreferenceListener selects its behaviour; kinds 0 to
        // 17 are each used once in this method.
        findPreference("set_assistant").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 0));
        findPreference("pref_hotword_settings").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 17));
        findPreference("pay_button").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));
        findPreference("help_button").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
        findPreference("send_feedback").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));
        findPreference("disable_battery_optimization").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 4));
        findPreference("show_changelog").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 5));
        findPreference("show_onboarding").setOnPreferenceClickListener(new SettingsPreferenceListener(this, 6));
        SwitchPreference autoSend = (SwitchPreference) findPreference("pref_auto_send");
        autoSend.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 7));
        SwitchPreference darkMode = (SwitchPreference) findPreference("pref_dark_mode");
        darkMode.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 8));
        // The page must define setDarkMode and setLightMode in JavaScript; their results are
        // dropped through the null callback, and without a WebView the sync is skipped.
        WebView webView = this.activity.webView;
        if (webView != null) {
            if (darkMode.isChecked()) {
                webView.evaluateJavascript("setDarkMode();", null);
            } else {
                webView.evaluateJavascript("setLightMode();", null);
            }
        }
        ((SwitchPreference) findPreference("pref_auto_speak")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 9));
        ((SwitchPreference) findPreference("pref_read_all_replies")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 10));
        ((SwitchPreference) findPreference("pref_show_repeat_icons")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 11));
        ((SwitchPreference) findPreference("pref_fix_line_breaks")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 12));
        ((SwitchPreference) findPreference("pref_show_insta_bubble")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 13));
        Preference instabubbleSize = findPreference("pref_instabubble_size");
        // This is the only preference looked up with a null check, so the XML may leave it out; an
        // AppPreferences of kind 24 serves as its change listener.
        if (instabubbleSize != null) {
            instabubbleSize.setOnPreferenceChangeListener(new AppPreferences(this, 24));
        }
        ((SwitchPreference) findPreference("pref_enable_hotword")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 14));
        ((SwitchPreference) findPreference("pref_insta_bubble_listen")).setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 15));
        SwitchPreference speakUntilStopOrOkay = (SwitchPreference) findPreference("pref_speak_until_stop_or_okay");
        speakUntilStopOrOkay.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 16));
        ((EditTextPreference) findPreference("pref_stop_words")).setOnPreferenceChangeListener(new OwnerCallbacks(this));
        ((EditTextPreference) findPreference("pref_ok_words")).setOnPreferenceChangeListener(new OkWordsListener(this, 24));
        // Both lambdas return their dialog method's true, marking the click as handled.
        findPreference("select_voice").setOnPreferenceClickListener(preference -> showVoices());
        findPreference("set_speech_rate").setOnPreferenceClickListener(preference -> showSpeechRate());
    }

    /** The screen opens over the chat page, so it takes the theme's background. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypedValue background = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // background.data holds the resolved colour because resolveRefs is passed as true.
        view.setBackgroundColor(background.data);
    }

    /** The engine's voices; a tap makes one the voice and plays the sample (ClickHandler kind 1). */
    boolean showVoices() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // Each voice the holder reports gets one row, labelled with Voice.getName; an empty list
        // gives a dialog with only the OK button.
        for (Object voice : ServiceHolder.getInstance().getVoices()) {
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
            row.setText(((Voice) voice).getName());
            row.setOnClickListener(new ClickHandler(1, activity, voice));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        new AlertDialog.Builder(activity).setTitle(R.string.select_voice).setView(scroll).setPositiveButton(R.string.ok, null).show();
        return true;
    }

    /**
     * The speech rate on a seek bar (SeekBarHandler kind 0, in hundredths); when the dialog closes
     * it becomes the activity's rate, which the voice samples use.
     */
    boolean showSpeechRate() {
        View view = getLayoutInflater().inflate(R.layout.dialog_speech_rate, null);
        SeekBar bar = view.findViewById(R.id.speech_rate_bar);
        bar.setOnSeekBarChangeListener(new SeekBarHandler(view.findViewById(R.id.speech_rate_label), 0));
        // The rate is a float shown in hundredths: a rate of 1.25 sets progress 125, and on
        // dismiss 125 / 100f gives 1.25 back.
        bar.setProgress(Math.round(activity.speechRate * 100));
        new AlertDialog.Builder(activity).setTitle(R.string.set_speech_rate).setView(view).setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> activity.speechRate = bar.getProgress() / 100f).show();
        return true;
    }
}
