package app.chatgpt.screens;

import android.os.Handler;
import android.util.Log;
import android.webkit.ValueCallback;

import app.reader.SpeechReaderTask;
import app.handlers.ResponseHandlerTask;
import gpt.voice.chatgpt.MainActivity;

/**
 * Receives page script results; kind selects how runnable and payload are cast.
 */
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
                String tasks = (String) value;
                // value must be a plain integer string, or parseInt throws.
                int t = Integer.parseInt(tasks);

                MainActivity activity = (MainActivity)task.activity;

                // Exactly one more answer than recorded means a new reply arrived. Example: stored
                // 3, value "4" starts listening when TTS is on and speakingMode or autoListen is
                // set.
                if (t == activity.answerCounts[0] + 1) {
                    activity.answerCounts[0] = t;
                    if (activity.ttsEnabled) {
                        if (activity.speakingMode) {
                            activity.startListening();
                        } else if (activity.autoListen) {
                            activity.startListening();
                        }
                    }
                }

                // Any other jump, for example from 3 to 6, only resyncs the count without
                // listening.
                if (t != activity.answerCounts[0]) {
                    activity.answerCounts[0] = t;
                }

                ((Handler)this.payload).postDelayed(task, 1000L);
                return;

            default:
                    SpeechReaderTask sp = (SpeechReaderTask) this.runnable;
                    // parseBoolean gives false for anything but "true", ignoring case.
                    boolean result = Boolean.parseBoolean((String)value);
                    if (result) {
                        int[] ints = (int[])this.payload;
                        // Once ints[0] reaches ints[1], polling stops, autoListen is cleared, and
                        // the mic is flagged for reactivation when autoReactivate is set.
                        if (ints[0] >= ints[1]) {
                            MainActivity speakerActivity = (MainActivity)sp.activity;
                            speakerActivity.handler.removeCallbacks(sp);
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
