package handlers;

import androidx.preference.Preference;

import app.chatgpt.screens.SettingsFragment;

/** Kind 24 hears the settings' ok words (pref_ok_words), which tts.SpeechInput reads. */
public final class OkWordsListener implements Preference.OnPreferenceChangeListener {
    public final Object target;
    public final int kind;

    public OkWordsListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((SettingsFragment) target).activity.preferences.edit().putString("pref_ok_words", (String) newValue).apply();
        return true;
    }
}
