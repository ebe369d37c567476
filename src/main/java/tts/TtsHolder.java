/*
 * Mutable settings holder: engine and voice start null, and speechRate starts at normal speed,
 * 1.0.
 */
package tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

/** The speech engine with the voice and rate chosen in the settings. */
public final class TtsHolder {
    public TextToSpeech textToSpeech;
    public Voice voice;
    public float speechRate = 1.0f;
}
