/*
 * Turns billing results into app state: onProductPurchased writes the flag through the
 * AppPreferences singleton with apply(), which saves in the background, and onPurchaseFailed shows
 * a short toast on the fragment's appContext.
 */
package app.chatgpt.screens;

import android.widget.Toast;

import billing.PurchaseListener;
import com.android.billingclient.api.Purchase;
import gpt.voice.chatgpt.R;

/**
 * The subscription screen's listener for one-time purchases: a bought product turns on
 * PREF_HAS_SUBSCRIPTION, a purchase that is not bought is told with a toast.
 */
public final class PurchaseHandler implements PurchaseListener {
    public final SubscriptionFragment fragment;

    public PurchaseHandler(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductPurchased(Purchase purchase) {
        AppPreferences.getInstance().sharedPreferences.edit()
                .putBoolean("PREF_HAS_SUBSCRIPTION", true).apply();
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // responseCode is not read, so every failure shows the same message.
        Toast.makeText(fragment.appContext, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }
}
