/*
 * onPartialResult may come many times per phrase, and onResult once per phrase the recognizer
 * completes.
 */
package recognition;

/**
 * Receives what SpeechService hears, as the recognizer's JSON: {"partial" : "..."} while a phrase
 * goes on and {"text" : "..."} once it ends. Called on the main thread.
 */
public interface SpeechCallback {
    void onPartialResult(String hypothesis);

    void onResult(String hypothesis);
}
