/*
 * Takes each polled snapshot of the answer text, cleans and formats it, and cuts it at the last
 * sentence mark into a growing buffer shared with the reader task. The first chunk is spoken at
 * once; after that this callback only grows the buffer. Polling ends when TTS is off, when a new
 * prompt arrives with text already queued, when the text stalls too long, or when the buffer
 * cannot be extended.
 */
package app.chatgpt.screens;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import app.reader.SpeechReaderTask;
import app.speech.ServiceHolder;
import app.text.TextFormatter;
import tts.TtsHolder;
import gpt.voice.chatgpt.MainActivity;

public final class SpeechQueueCallback implements ValueCallback {
    /**
     * Queued text; it must stay a prefix of each new formatted snapshot, because new text is taken
     * from buffer.length() onward.
     */
    public final StringBuilder buffer;
    public final int[] counters;
    /**
     * offsets[0] counts the buffer chars already handed to speak; offsets[1] is the formatted
     * length seen on the previous call.
     */
    public final int[] offsets;
    public final SpeechReaderTask reader;

    public SpeechQueueCallback(SpeechReaderTask reader, StringBuilder buffer, int[] offsets, int[] counters) {
        this.reader = reader;
        this.buffer = buffer;
        this.offsets = offsets;
        this.counters = counters;
    }

    public void onReceiveValue(Object value) {
        String input = (String)value;
        MainActivity activity = (MainActivity)this.reader.activity;
        TextToSpeech tts;
        // With TTS off, the current utterance stops and polling ends; the buffer is left as it is.
        if (!activity.ttsEnabled) {
            tts = ((TtsHolder) ServiceHolder.getInstance().tts).textToSpeech;
            if (tts != null) {
                tts.stop();
            }

            activity.handler.removeCallbacks(this.reader);
        } else {
            StringBuilder sb;
            // When promptSent[0] is set and text is already queued, polling ends. Otherwise the flag is
            // cleared and processing goes on.
            if (activity.promptSent[0]) {
                if (this.buffer.length() != 0) {
                    activity.promptSent[0] = false;
                    activity.handler.removeCallbacks(this.reader);
                    return;
                }

                activity.promptSent[0] = false;
            }

            String formattedInput = String.valueOf(input);
            Log.d("ANSWER", formattedInput);
            sb = new StringBuilder();
            // Escapes arrive as two literal chars: "\n" and "\t" become real ones, and any other
            // backslash becomes a space, so a\"b turns into a "b.
            formattedInput = formattedInput.replace("\\n", "\n").replace("\\t", "\t");
            sb.append(formattedInput.replace("\\", " "));
            formattedInput = TextFormatter.format(1, 1, sb.toString());
            // A snapshot whose length matches the last one counts as no change until speech
            // starts; the 81st such call in a row ends polling.
            if (this.offsets[1] == formattedInput.length() && !activity.speechStarted) {
                this.counters[0] += 1;
                Log.d("QUEUE", "no change cnt: " + this.counters[0]);
                if (this.counters[0] > 80) {
                    Log.d("QUEUE", "no change for too long, aborting!");
                    activity.handler.removeCallbacks(this.reader);
                    return;
                }
            } else {
                this.counters[0] = 0;
            }

            this.offsets[1] = formattedInput.length();
            Log.d("QUEUE_ANSWER", formattedInput);
            // Chunks are cut only when the text is longer than 100 chars or the activity's
            // sentenceEnd pattern matches.
            if (formattedInput.length() > 100 || activity.sentenceEnd.matcher(formattedInput).find()) {
                int index = formattedInput.lastIndexOf('.');
                int indexD = formattedInput.lastIndexOf('?');
                int indexE = Math.max(index, indexD);
                indexD = Math.max(indexE, formattedInput.lastIndexOf('!'));
                indexD = Math.max(indexD, formattedInput.lastIndexOf(':'));
                index = indexD;
                StringBuilder bf;
                // Without any '.', '?', '!' or ':', the whole text is taken; e.g. 120 chars with
                // no such mark queue all 120.
                if (indexD == -1) {
                    index = formattedInput.length() - 1;
                }

                try {
                    // Throws when the cut point falls before the buffer's end; e.g. a 30-char
                    // buffer and a last '.' at index 10 give substring(30, 11).
                    bf = this.buffer.append(formattedInput.substring(this.buffer.length(), index + 1));
                } catch (Exception e) {
                    Log.e("ERROR", String.valueOf(e));
                    Toast.makeText(activity, 2132017415, Toast.LENGTH_SHORT).show();
                    // Fallback: queue the rest of the text past the buffer, speak the unspoken
                    // tail and stop polling.
                    bf = this.buffer.append(formattedInput,
                            Math.min(this.buffer.length(), formattedInput.length()), formattedInput.length());
                    formattedInput = bf.substring(this.offsets[0]);
                    activity.speak(formattedInput);
                    Log.d("QUEUE_SPEAK", formattedInput);
                    this.offsets[0] += formattedInput.length();
                    activity.speechStarted = true;
                    activity.handler.removeCallbacks(this.reader);
                    return;
                }

                // Only the first chunk is spoken here; e.g. a buffer "Hello there." with
                // offsets[0] at 0 speaks all 12 chars and moves offsets[0] to 12.
                if (!activity.speechStarted) {
                    String spoken = this.buffer.substring(this.offsets[0]);
                    activity.speak(spoken);
                    Log.d("QUEUE_SPEAK", spoken);
                    this.offsets[0] += spoken.length();
                    activity.speechStarted = true;
                }
            }

        }
    }
}
