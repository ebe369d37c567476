/*
 * Owns one AudioRecord for its lifetime and runs at most one reading thread at a time.
 * startListening creates the thread, and stop interrupts and joins it, then clears pending
 * results. The thread loops read, recognise and post until it is interrupted or a read fails. Each
 * result is posted to the main looper and goes to whichever listener is set when it runs.
 */
package recognition;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import org.vosk.Recognizer;

/**
 * Offline recognition from the microphone: a thread reads 16 kHz mono audio with an AudioRecord,
 * feeds it to the vosk Recognizer and hands each partial and final result to the callback on the
 * main thread.
 */
public final class SpeechService {
    static final int SAMPLE_RATE = 16000;

    public final Recognizer recognizer;
    public final AudioRecord recorder;
    /**
     * 3200 samples, a fifth of a second at 16 kHz. The AudioRecord gets twice that in bytes, 6400,
     * exactly one read's worth of 16-bit samples.
     */
    final int bufferSize = SAMPLE_RATE / 5;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    SpeechCallback listener;
    Thread thread;

    public SpeechService(Recognizer recognizer) throws IOException {
        this.recognizer = recognizer;
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        // A recorder that failed to initialise is released before the constructor throws.
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            recorder.release();
            throw new IOException("the microphone can't be opened");
        }
    }

    /**
     * Swaps the callback without touching the thread. Results already posted go to the new
     * listener, because each posted task reads the field when it runs.
     */
    public void setListener(SpeechCallback listener) {
        this.listener = listener;
    }

    /** Starts reading the microphone, unless it is read already. */
    public void startListening(SpeechCallback listener) {
        this.listener = listener;
        if (thread != null) {
            return;
        }
        thread = new Thread(this::recognize, "SpeechService");
        thread.start();
    }

    /** Stops reading; results not yet handed over are dropped. */
    public void stop() {
        if (thread != null) {
            thread.interrupt();
            try {
                // Joining before the handler is cleared means the thread can post nothing after
                // the queue is emptied.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    void recognize() {
        recorder.startRecording();
        short[] buffer = new short[bufferSize];
        // The interrupt is seen only between reads, so stop may wait for one blocking read of
        // about 200 ms.
        while (!Thread.currentThread().isInterrupted()) {
            int read = recorder.read(buffer, 0, buffer.length);
            // Negative values are AudioRecord error codes; a read of zero just loops.
            if (read < 0) {
                Log.e("SpeechService", "the microphone can't be read: " + read);
                break;
            }
            // True means the recognizer judged the phrase finished, so the final result is
            // fetched; otherwise the current partial hypothesis is fetched.
            if (recognizer.acceptWaveForm(buffer, read)) {
                String result = recognizer.getResult();
                mainHandler.post(() -> listener.onResult(result));
            } else {
                String partial = recognizer.getPartialResult();
                mainHandler.post(() -> listener.onPartialResult(partial));
            }
        }
        recorder.stop();
    }
}
