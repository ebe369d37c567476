/*
 * Plain data: both final fields are set once by the constructor and hold the callback and activity
 * the loader uses.
 */
package model;

import gpt.voice.chatgpt.MainActivity;

/**
 * A request for the hotword model: onLoaded runs once it is unpacked; on failure the activity's
 * hotword switch is turned off.
 */
public final class ModelLoadRequest {
    public final Runnable onLoaded;
    public final MainActivity activity;

    public ModelLoadRequest(Runnable onLoaded, MainActivity activity) {
        this.onLoaded = onLoaded;
        this.activity = activity;
    }
}
