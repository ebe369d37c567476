/*
 * Listens for subscription purchases and, on each, sets PREF_HAS_SUBSCRIPTION to true through the
 * AppPreferences singleton, the same flag PurchaseHandler sets for one-time products; apply()
 * saves it in the background.
 */
package app.chatgpt.screens;

import billing.SubscriptionListener;
import com.android.billingclient.api.Purchase;

/** The subscription screen's listener for subscriptions: a bought one turns on PREF_HAS_SUBSCRIPTION. */
public final class SubscriptionHandler implements SubscriptionListener {
    public final SubscriptionFragment fragment;

    public SubscriptionHandler(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscriptionPurchased(Purchase purchase) {
        AppPreferences.getInstance().sharedPreferences.edit()
                .putBoolean("PREF_HAS_SUBSCRIPTION", true).apply();
    }
}
