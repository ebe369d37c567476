/*
 * Keeps VoiceRecActivity's SpeechRecognizer listening continuously. Both errors and finished
 * results start a new free-form recognition with partial results, and a final result containing
 * "hey voice" opens MainActivity. Each restart builds a fresh RECOGNIZE_SPEECH intent, and only
 * the silence length differs between the two paths.
 */
package app.chatgpt.screens;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.Log;

import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.VoiceRecActivity;

import java.util.ArrayList;

public final class VoiceRecognitionListener implements RecognitionListener {
    public final VoiceRecActivity activity;

    public VoiceRecognitionListener(VoiceRecActivity activity) {
        this.activity = activity;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] bytes) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
        Log.d("VoiceRec", "onEndOfSpeech");
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int error) {
        // After an error the restart sets the complete-silence length to Long.MAX_VALUE, so no
        // end-of-input timeout is requested.
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", Long.MAX_VALUE);
        this.activity.speechRecognizer.startListening(intent);
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int eventType, Bundle params) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle partialResults) {
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle params) {
        // The system stream is muted each time the recognizer becomes ready.
        Log.d("VoiceRec", "onReadyForSpeech");
        ((AudioManager) this.activity.getSystemService("audio")).setStreamMute(AudioManager.STREAM_SYSTEM, true);
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle results) {
        ArrayList<String> result = results.getStringArrayList("results_recognition");
        Log.d("VoiceRec", result.toString());
        // The match runs on the lowercased list text: [Hey Voice open] becomes [hey voice open]
        // and matches, while a phrase split across alternatives, as in [hey, voice], does not.
        if (result.toString().toLowerCase().contains("hey voice")) {
            // An activity context can start MainActivity without FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
            this.activity.startActivity(intent);
        }
        // Listening restarts whether or not the phrase matched.
        Intent intent2 = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent2.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent2.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        // Here the silence length is 20000 ms, unlike the unlimited length used after an error.
        intent2.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 20000L);
        this.activity.speechRecognizer.startListening(intent2);
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float rmsdB) {
    }
}
