package app.chatgpt.screens;

import android.util.Log;
import android.webkit.ValueCallback;

import web.ChatPageClient;
import gpt.voice.chatgpt.MainActivity;

public final class PrevAnswersCallback implements ValueCallback<String> {
    public final ChatPageClient activityHolder;

    public PrevAnswersCallback(ChatPageClient activityHolder) {
        this.activityHolder = activityHolder;
    }

    /**
     * count must be a plain integer string; anything else throws NumberFormatException. The stored
     * count is the baseline that QueueCallback compares new counts against.
     */
    public void onReceiveValue(String count) {
        ((MainActivity)this.activityHolder.target).answerCounts[0] = Integer.parseInt(count);
        Log.d("DEBUG", "onPageFinished prevNumAnswers:" + ((MainActivity)this.activityHolder.target).answerCounts[0]);
    }
}
