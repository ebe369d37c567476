/*
 * Links the subscription screen to the store code and builds, in its constructor, an
 * AppPreferences that refers back to this callback, kept in the field callback.
 */
package app.chatgpt.screens;

import store.StoreCallback;

public final class SubscriptionStoreCallback implements StoreCallback {
    public final SubscriptionFragment owner;
    public final AppPreferences callback;

    public SubscriptionStoreCallback(SubscriptionFragment owner) {
        this.owner = owner;
        // The holder is built with tag 25 and a reference back to this callback.
        this.callback = new AppPreferences(this, 25);
    }
}
