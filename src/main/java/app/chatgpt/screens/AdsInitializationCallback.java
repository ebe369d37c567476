/*
 * Continues the app's start-up by calling the activity's initialize once the ad SDK reports that
 * initialisation has finished.
 */
package app.chatgpt.screens;

import androidx.annotation.Nullable;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import gpt.voice.chatgpt.MainActivity;

import java.util.List;

/**
 * Ad SDK init callback. Every index, and every result including a non-empty errors list, proceeds
 * to activity.initialize().
 */
public final class AdsInitializationCallback implements ApdInitializationCallback {
    public final MainActivity activity;
    public final int index;
    public AdsInitializationCallback(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public void onInitializationFinished(@Nullable List errors) {
        // If the SDK reports finishing more than once, initialize runs each time.
        activity.initialize();
    }

}
