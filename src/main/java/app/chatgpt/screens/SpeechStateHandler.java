/*
 * Callbacks for one speech request that keep MainActivity's speaking and reactivateMic flags in
 * step. Kind 0, used for voice samples, hands every end, by success or error, to afterSpeech.
 * Other kinds log each event, and on success restart listening once if reactivateMic was set.
 */
package app.chatgpt.screens;

import android.util.Log;

import gpt.voice.chatgpt.MainActivity;

public final class SpeechStateHandler {
    public final int kind;
    public final MainActivity activity;

    public SpeechStateHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onSpeechDone() {
        switch (this.kind) {
            case 0:
                this.activity.speaking = false;
                this.activity.afterSpeech();
                return;
            default:
                this.activity.speaking = false;
                Log.i("speech", "speech completed");
                Log.i("speech", "reactivate_mic:" + this.activity.reactivateMic);
                // reactivateMic is cleared right after startListening, so each time it is set it
                // restarts the microphone at most once.
                if (this.activity.reactivateMic) {
                    this.activity.startListening();
                    this.activity.reactivateMic = false;
                    return;
                }
                return;
        }
    }

    public final void onSpeechError() {
        switch (this.kind) {
            case 0:
                // On error the microphone is never reactivated for this utterance.
                this.activity.reactivateMic = false;
                this.activity.afterSpeech();
                return;
            default:
                Log.i("speech", "speech error");
                this.activity.reactivateMic = false;
                return;
        }
    }

    public final void onSpeechStart() {
        switch (this.kind) {
            case 0:
                this.activity.speaking = true;
                return;
            default:
                this.activity.speaking = true;
                Log.i("speech", "speech started");
                return;
        }
    }
}
