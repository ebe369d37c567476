/*
 * SpeechRecognizer listener for the activity's microphone; only readiness, final results and
 * errors are handled. onReadyForSpeech lights the mic button and starts the silence timer, and
 * onResults or onError cancel it. Each result reads speakingMode and the preferences afresh, so
 * setting changes apply from the next phrase.
 */
package tts;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import actions.OwnerCallbacks;
import app.chatgpt.screens.PromptInsertTask;
import gpt.voice.chatgpt.MainActivity;

/**
 * What the microphone hears. While speaking until stop or okay, the words are added to the chat box
 * with the microphone listening on: a stop word ends listening, and an ok word sends the chat box
 * with the words said before it. Otherwise the words are sent at once (auto send), or put into the
 * chat box. Listening ends after 20 s in which nothing is said.
 */
public final class SpeechInput implements RecognitionListener {
    public final MainActivity activity;
    public final SpeechRecognizer recognizer;
    /**
     * cancel() ends the whole Timer, not one task, so one instance times a single listening
     * session.
     */
    public final Timer silenceTimer = new Timer();

    public SpeechInput(MainActivity activity, SpeechRecognizer recognizer) {
        this.activity = activity;
        this.recognizer = recognizer;
    }

    /** Where in heard one of the words is said, or -1. */
    static int find(String heard, String words) {
        for (String word : words.toLowerCase(Locale.ROOT).split(",")) {
            // The padding makes only whole words match, so ok is not found inside okay. The index
            // of the pad space equals the word's start in heard.
            int at = (" " + heard + " ").indexOf(" " + word.trim() + " ");
            // An empty entry, such as one left by a trailing comma, would search for two spaces,
            // so it is skipped.
            if (!word.trim().isEmpty() && at >= 0) {
                return at;
            }
        }
        return -1;
    }

    @Override
    public void onResults(Bundle results) {
        silenceTimer.cancel();
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (heard == null || heard.isEmpty()) {
            activity.resetInputUi();
            return;
        }
        String text = heard.get(0);
        String lower = text.toLowerCase(Locale.ROOT);
        int ok = find(lower, activity.preferences.getString("pref_ok_words", "okay,ok"));
        // The stop word is checked first, so a phrase holding both stop and ok ends listening
        // without sending.
        if (activity.speakingMode && find(lower, activity.preferences.getString("pref_stop_words", "stop")) >= 0) {
            activity.continuousModeActive = false;
            activity.resetInputUi();
        } else if (activity.speakingMode && ok >= 0) {
            // The index from lower is used on text. For "add milk okay", before is "add milk ",
            // and the trim below removes its space.
            String before = text.substring(0, ok);
            activity.resetInputUi();
            activity.webView.evaluateJavascript("getInput();", box -> activity.sendPrompt(
                    (app.text.TextFormatter.format(1, 1, box) + " " + before).trim()));
        } else if (activity.speakingMode) {
            // Plain speech in speaking mode is added to the chat box off the main thread, and the
            // input UI is left as is.
            new Thread(new PromptInsertTask(new OwnerCallbacks(activity), " " + text, 0)).start();
        } else if (activity.preferences.getBoolean("pref_auto_send", true)) {
            activity.resetInputUi();
            activity.sendPrompt(text);
        } else {
            activity.resetInputUi();
            // The text is escaped with escapeJs before it is placed inside the double-quoted
            // argument.
            activity.webView.evaluateJavascript("setInput(\"" + MainActivity.escapeJs(text) + "\");", null);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        activity.findViewById(gpt.voice.chatgpt.R.id.micButton).setActivated(true);
        silenceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires on its own thread, so the stop and the UI reset are posted to
                // the UI thread.
                activity.runOnUiThread(() -> {
                    recognizer.stopListening();
                    activity.resetInputUi();
                });
            }
        }, 20000L);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        silenceTimer.cancel();
        activity.resetInputUi();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
