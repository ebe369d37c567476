package actions;

import androidx.preference.Preference;

import app.chatgpt.screens.SettingsFragment;
import gpt.voice.chatgpt.MainActivity;

/**
 * Carries the activity for work that reaches the chat from a background thread. With the settings
 * as owner it hears the stop words (pref_stop_words), which tts.SpeechInput reads.
 */
public final class CategoryPickAction implements Preference.OnPreferenceChangeListener {
    public final Object owner;
    public final Object activity;

    public CategoryPickAction(Object owner) {
        this.owner = owner;
        this.activity = owner instanceof MainActivity ? owner : null;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((SettingsFragment) owner).activity.preferences.edit().putString("pref_stop_words", (String) newValue).apply();
        return true;
    }
}
