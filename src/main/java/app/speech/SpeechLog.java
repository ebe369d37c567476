/*
 * Holds the speech code's one LogConfig, created when the class is first loaded.
 */
package app.speech;

import logging.LogConfig;

/** The logging threshold of the speech part: everything is logged. */
public final class SpeechLog {
    public static final LogConfig config = new LogConfig(0);

    private SpeechLog() {
    }
}
