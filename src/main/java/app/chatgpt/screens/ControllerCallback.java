package app.chatgpt.screens;

import store.StoreCallback;

public final class ControllerCallback implements StoreCallback {
    public final SubscriptionFragment owner;
    public final TaggedHolder callback;

    public ControllerCallback(SubscriptionFragment owner) {
        this.owner = owner;
        // The holder is built with tag 25 and a reference back to this callback.
        this.callback = new TaggedHolder(this, 25);
    }
}
