package app.chatgpt.screens;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import gpt.voice.chatgpt.VoiceGPTApp;

/** The app's preferences (getInstance()) and a listener tagged with the kind of its target. */
public final class TaggedHolder {
    private static TaggedHolder instance;

    public final Object target;
    public final int kind;
    public SharedPreferences sharedPreferences;

    public TaggedHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static synchronized TaggedHolder getInstance() {
        // A new application context (a new process, or each test) gets preferences of its own.
        if (instance == null || instance.target != VoiceGPTApp.appContext) {
            instance = new TaggedHolder(VoiceGPTApp.appContext, 0);
            instance.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(VoiceGPTApp.appContext);
        }
        return instance;
    }
}
