/*
 * A constant holder that cannot be instantiated, giving speech log lines one shared tag.
 */
package app.speech;

/** The log tag of the speech part. */
public final class SpeechLogger {
    public static final String TAG = "Speech";

    private SpeechLogger() {
    }
}
