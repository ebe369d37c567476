package app.chatgpt.screens;

import store.StoreCallback;

public final class ControllerCallback implements StoreCallback {
    public final SubscriptionFragment owner;
    public final AppPreferences callback;

    public ControllerCallback(SubscriptionFragment owner) {
        this.owner = owner;
        // The holder is built with tag 25 and a reference back to this callback.
        this.callback = new AppPreferences(this, 25);
    }
}
