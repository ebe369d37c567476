package app.chatgpt.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.webkit.WebView;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import actions.CategoryPickAction;
import gpt.voice.chatgpt.MainActivity;
import handlers.CategoryClickAction;
import util.TextFormatter;

public class SettingsFragment extends PreferenceFragmentCompat {
    public MainActivity activity;

    /**
     * Inflates the settings XML, optionally narrows to the nested screen named by rootKey, then
     * wires a listener to each preference by key.
     */
    @Override // androidx.preference.PreferenceFragmentCompat
    public final void b(String rootKey) {
        PreferenceManager manager = this.c;
        // Must run after super.onCreate, as the message states; before that the manager is null.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context requireContext = requireContext();
        manager.e = true;
        PreferenceInflater inflater = new PreferenceInflater(requireContext, manager);
        XmlResourceParser xml = requireContext.getResources().getXml(2132213771);
        PreferenceGroup group;
        // Closing in finally releases the parser even when inflation throws.
        try {
            group = inflater.c(xml);
        } finally {
            xml.close();
        }
        PreferenceScreen screen = (PreferenceScreen) group;
        Preference preferenceScreen = screen;
        preferenceScreen.onAttachedToHierarchy(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        // A non-null rootKey must name a nested PreferenceScreen; any other preference, or a
        // missing key, throws.
        if (rootKey != null) {
            preferenceScreen = screen.findPreference(rootKey);
            if (!(preferenceScreen instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(TextFormatter.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        setPreferenceScreen((PreferenceScreen) preferenceScreen);
        // The host must be MainActivity or this cast throws; the field is needed for the WebView
        // access below.
        this.activity = (MainActivity) getActivity();
        // Every key looked up here must exist in the XML with the cast type, or the call throws.
        // pref_instabubble_size is the only optional one.
        findPreference("set_assistant").h = new SettingsPreferenceListener(this, 0);
        findPreference("pref_hotword_settings").h = new SettingsPreferenceListener(this, 17);
        findPreference("pay_button").h = new SettingsPreferenceListener(this, 1);
        findPreference("help_button").h = new SettingsPreferenceListener(this, 2);
        findPreference("send_feedback").h = new SettingsPreferenceListener(this, 3);
        findPreference("disable_battery_optimization").h = new SettingsPreferenceListener(this, 4);
        findPreference("show_changelog").h = new SettingsPreferenceListener(this, 5);
        findPreference("show_onboarding").h = new SettingsPreferenceListener(this, 6);
        SwitchPreference autoSend = (SwitchPreference) findPreference("pref_auto_send");
        autoSend.g = new SettingsPreferenceListener(this, 7);
        SwitchPreference darkMode = (SwitchPreference) findPreference("pref_dark_mode");
        darkMode.g = new SettingsPreferenceListener(this, 8);
        // The page theme follows the switch only if the activity's WebView already exists when the
        // screen is built.
        WebView webView = this.activity.webView;
        if (webView != null) {
            if (darkMode.P) {
                webView.evaluateJavascript("setDarkMode();", null);
            } else {
                webView.evaluateJavascript("setLightMode();", null);
            }
        }
        ((SwitchPreference) findPreference("pref_auto_speak")).g = new SettingsPreferenceListener(this, 9);
        ((SwitchPreference) findPreference("pref_read_all_replies")).g = new SettingsPreferenceListener(this, 10);
        ((SwitchPreference) findPreference("pref_show_repeat_icons")).g = new SettingsPreferenceListener(this, 11);
        ((SwitchPreference) findPreference("pref_fix_line_breaks")).g = new SettingsPreferenceListener(this, 12);
        ((SwitchPreference) findPreference("pref_show_insta_bubble")).g = new SettingsPreferenceListener(this, 13);
        Preference instabubbleSize = findPreference("pref_instabubble_size");
        if (instabubbleSize != null) {
            instabubbleSize.g = new TaggedHolder(this, 24);
        }
        ((SwitchPreference) findPreference("pref_enable_hotword")).g = new SettingsPreferenceListener(this, 14);
        ((SwitchPreference) findPreference("pref_insta_bubble_listen")).g = new SettingsPreferenceListener(this, 15);
        SwitchPreference speakUntilStopOrOkay = (SwitchPreference) findPreference("pref_speak_until_stop_or_okay");
        speakUntilStopOrOkay.g = new SettingsPreferenceListener(this, 16);
        ((EditTextPreference) findPreference("pref_stop_words")).g = new CategoryPickAction(this);
        ((EditTextPreference) findPreference("pref_ok_words")).g = new CategoryClickAction(this, 24);
    }
}
