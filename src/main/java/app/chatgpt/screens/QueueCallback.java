/*
 * Receives JavaScript results for two polling loops, chosen by kind. Kind 0 parses an answer
 * count, starts listening when exactly one new answer appears, and reposts its task one second
 * later; any other kind parses a boolean and, once the payload counters show all speech is done,
 * stops the reader loop.
 */
package app.chatgpt.screens;

import android.os.Handler;
import android.util.Log;
import android.webkit.ValueCallback;

import app.reader.SpeechReaderTask;
import app.handlers.ResponseHandlerTask;
import gpt.voice.chatgpt.MainActivity;

public final class QueueCallback implements ValueCallback {
    public final Runnable runnable;
    public final Object payload; // Handler for kind 0, counters otherwise
    public final int kind;

    public QueueCallback(int kind, Object payload, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
        this.payload = payload;
    }

    public void onReceiveValue(Object value) {
        switch(this.kind) {
            case 0:
                ResponseHandlerTask task = (ResponseHandlerTask) this.runnable;
                // The value must be a plain integer string; anything else throws
                // NumberFormatException before the task is reposted.
                int count = Integer.parseInt((String) value);

                MainActivity activity = (MainActivity)task.activity;

                // With a baseline of 3, a count of 4 stores 4 and may start listening, while a
                // count of 6 or 2 only replaces the baseline below, without listening.
                if (count == activity.answerCounts[0] + 1) {
                    activity.answerCounts[0] = count;
                    if (activity.ttsEnabled) {
                        if (activity.speakingMode || activity.autoListen) {
                            activity.startListening();
                        }
                    }
                }

                if (count != activity.answerCounts[0]) {
                    activity.answerCounts[0] = count;
                }

                ((Handler)this.payload).postDelayed(task, 1000L);
                return;

            default:
                    SpeechReaderTask reader = (SpeechReaderTask) this.runnable;
                    // Only "true", in any letter case, passes; any other string leaves the loop
                    // running.
                    boolean result = Boolean.parseBoolean((String)value);
                    if (result) {
                        int[] counts = (int[])this.payload;
                        // Once counts[0] reaches counts[1], polling stops, autoListen is cleared, and
                        // the mic is flagged for reactivation when autoReactivate is set.
                        if (counts[0] >= counts[1]) {
                            MainActivity speakerActivity = (MainActivity)reader.activity;
                            // Removing the reader's pending posts ends the speech-polling loop.
                            speakerActivity.handler.removeCallbacks(reader);
                            Log.d("QUEUE3", "all speaking finished");
                            speakerActivity.autoListen = false;
                            if (speakerActivity.autoReactivate) {
                                speakerActivity.reactivateMic = true;
                                Log.d("reactivate_mic", "" + speakerActivity.reactivateMic);
                            }
                        }
                    }
        }
    }
}
