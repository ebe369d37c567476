// Stand-in for the billing library's store callback interface that
// app.chatgpt.screens.SubscriptionStoreCallback implements; the app overrides none of its methods.
package store;

public interface StoreCallback {
}
