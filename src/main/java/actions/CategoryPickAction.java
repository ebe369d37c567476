package actions;

import gpt.voice.chatgpt.MainActivity;

/** Carries the activity for work that reaches the chat from a background thread. */
public final class CategoryPickAction {
    public final Object owner;
    public final Object activity;

    public CategoryPickAction(Object owner) {
        this.owner = owner;
        this.activity = owner instanceof MainActivity ? owner : null;
    }
}
