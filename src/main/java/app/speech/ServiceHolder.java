/*
 * A single, lazily created holder shared across the process, built on the first getInstance call
 * under the class lock; getVoices and speak go through the TextToSpeech kept in tts, stopListening
 * through the recognizer that is set into input from outside.
 */
package app.speech;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;

import app.chatgpt.screens.SpeechStateHandler;
import tts.SpeechInput;
import tts.TtsHolder;

/** The app's speech services: the speech engine (tts) and the recognizer being listened to (input). */
public final class ServiceHolder {
    private static ServiceHolder instance;

    public final Object tts = new TtsHolder();
    public Object input;

    public static synchronized ServiceHolder getInstance() {
        if (instance == null) {
            instance = new ServiceHolder();
        }
        return instance;
    }

    public List getVoices() {
        TextToSpeech engine = ((TtsHolder) tts).textToSpeech;
        // An engine that is missing or reports no voices gives an empty list; otherwise a new list
        // copied from the engine's set.
        return engine == null || engine.getVoices() == null ? new ArrayList<>() : new ArrayList<>(engine.getVoices());
    }

    /** Speaks after what is already queued; the state handler hears of its start, end or error. */
    public void speak(String text, SpeechStateHandler state) {
        TextToSpeech engine = ((TtsHolder) tts).textToSpeech;
        if (engine == null) {
            throw new IllegalStateException("The speech engine is not initialised");
        }
        // Progress callbacks may arrive off the main thread, so each is posted to the main looper
        // before the state handler hears it.
        Handler main = new Handler(Looper.getMainLooper());
        // The listener replaces the one set by any earlier call, so utterances still queued report
        // to the newest state handler.
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                main.post(state::onSpeechStart);
            }

            @Override
            public void onDone(String utteranceId) {
                main.post(state::onSpeechDone);
            }

            @Override
            public void onError(String utteranceId) {
                main.post(state::onSpeechError);
            }
        });
        // The utterance id is the text's hash code, so two equal texts queued together share an
        // id.
        engine.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    public void stopListening() {
        ((SpeechInput) input).recognizer.stopListening();
    }
}
