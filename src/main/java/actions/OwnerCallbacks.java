/*
 * Saves a changed preference value as the stop words and logs the billing client's connection
 * events, depending on which owner it was built with. onPreferenceChange casts the owner to
 * SettingsFragment and the new value to String, so any other owner or value type throws
 * ClassCastException.
 */
package actions;

import android.util.Log;

import androidx.preference.Preference;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.chatgpt.screens.SettingsFragment;
import gpt.voice.chatgpt.MainActivity;

/**
 * Carries the activity for work that reaches the chat from a background thread. With the settings
 * as owner it hears the stop words (pref_stop_words), which tts.SpeechInput reads; with the
 * BillingManager as owner it hears the shared billing client's connection.
 */
public final class OwnerCallbacks implements Preference.OnPreferenceChangeListener, BillingClientStateListener {
    public final Object owner;
    public final Object activity;

    public OwnerCallbacks(Object owner) {
        this.owner = owner;
        // activity is non-null only when the owner itself is a MainActivity; a settings fragment
        // or any other owner leaves it null.
        this.activity = owner instanceof MainActivity ? owner : null;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((SettingsFragment) owner).activity.preferences.edit().putString("pref_stop_words", (String) newValue).apply();
        return true;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(MainActivity.APP_TAG, "billing setup finished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(MainActivity.APP_TAG, "billing service disconnected");
    }
}
