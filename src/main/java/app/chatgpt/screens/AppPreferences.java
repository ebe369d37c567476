/*
 * Plays two roles: a singleton tied to the application context that holds its default
 * SharedPreferences, and a listener whose kind and target decide what a category tap or a
 * preference change does. getInstance needs VoiceGPTApp.appContext set before its first call,
 * since that context both identifies the singleton and opens the preferences. onItemSelected acts
 * only for kind 22, while onPreferenceChange always treats target as a SettingsFragment.
 */
package app.chatgpt.screens;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.VoiceGPTApp;

/**
 * The app's preferences (getInstance(): the subscription flag PREF_HAS_SUBSCRIPTION, the usage
 * ping's user id and launch count) and a listener tagged with the kind of its target: 22 opens a
 * category of the grid, 24 hears the settings' bubble size; SubscriptionStoreCallback holds
 * kind 25.
 */
public final class AppPreferences implements ItemSelectListener, Preference.OnPreferenceChangeListener {
    /**
     * Read and replaced only inside the synchronized getInstance, so threads see one instance per
     * context.
     */
    private static AppPreferences instance;

    public final Object target;
    public final int kind;
    /**
     * Only instances made by getInstance set this; listener instances leave it null.
     */
    public SharedPreferences sharedPreferences;

    public AppPreferences(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static synchronized AppPreferences getInstance() {
        // A new application context (a new process, or each test) gets preferences of its own.
        if (instance == null || instance.target != VoiceGPTApp.appContext) {
            instance = new AppPreferences(VoiceGPTApp.appContext, 0);
            instance.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(VoiceGPTApp.appContext);
        }
        return instance;
    }

    /** Kind 22 opens a tapped category of the grid that CategoryLoadDialogTask filled. */
    @Override
    public void onItemSelected(PromptCategory category) {
        switch (this.kind) {
            case 22:
                CategoryListFragment.showCategoryDetail(((CategoryLoadDialogTask) this.target).owner, category);
                break;
        }
    }

    /** Kind 24: a new bubble size restarts the hotword bubble at that size while it is on. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment fragment = (SettingsFragment) this.target;
        if (fragment.activity.preferences.getBoolean("pref_enable_hotword", false)) {
            // The service is stopped before being started again, so the intent from hotwordIntent
            // starts it afresh at the new size. newValue must be an Integer, or the cast throws.
            fragment.activity.stopService(new Intent(fragment.activity, HotwordService.class));
            fragment.activity.startService(SettingsPreferenceListener.hotwordIntent(fragment.activity, (Integer) newValue));
        }
        // Returning true lets the preference save the new value as well.
        return true;
    }
}
