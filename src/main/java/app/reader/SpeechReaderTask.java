/*
 * Runs on the activity's handler and reposts itself every 500 ms; each run asks the page, one
 * script after the other, whether the answer is done and what it says, and feeds both callbacks
 * this task's shared buffer and offsets.
 */
package app.reader;

import app.chatgpt.screens.QueueCallback;
import app.chatgpt.screens.SpeechQueueCallback;
import gpt.voice.chatgpt.MainActivity;

/**
 * Reads the growing answer aloud: twice a second it hands the answer's text to
 * SpeechQueueCallback, which queues it sentence by sentence and speaks the first part; once that
 * is spoken, the rest that has been queued is spoken here. QueueCallback ends the reading when the
 * page has finished the answer and all of it has been spoken.
 */
public final class SpeechReaderTask implements Runnable {
    public final MainActivity activity;
    public final StringBuilder buffer = new StringBuilder();
    /** offsets[0]: the part of buffer already spoken; offsets[1]: the answer's last length. */
    public final int[] offsets = new int[2];
    public final int[] counters = new int[1];

    public SpeechReaderTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // First whether the page has finished the answer: a finished answer gets a sentence end, so
        // that its last part is queued too, and then the reading may end.
        activity.webView.evaluateJavascript("answerDone();", done ->
                activity.webView.evaluateJavascript("lastAnswer();", answer -> {
                    String text = !Boolean.parseBoolean(done) ? answer
                            : answer.replaceFirst("(?<![.!?:])\"$", ".\"").replaceFirst("\"$", " \"");
                    new SpeechQueueCallback(this, buffer, offsets, counters).onReceiveValue(text);
                    // QueueCallback gets a copy of the spoken offset and the buffer length as they
                    // stand after queuing, not the live array.
                    new QueueCallback(1, new int[] {offsets[0], buffer.length()}, this).onReceiveValue(done);
                }));
        if (activity.speechStarted && !activity.speaking && buffer.length() > offsets[0]) {
            String rest = buffer.substring(offsets[0]);
            // The offset moves to the end before speaking, so this text is not handed to speak
            // again from here.
            offsets[0] = buffer.length();
            activity.speak(rest);
        }
        activity.handler.postDelayed(this, 500L);
    }
}
