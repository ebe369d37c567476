// Stand-in for the Play Billing library's BillingClient and its Builder: only the members this app
// and the billing stand-ins call. There is no store behind it: it connects, lists each product it
// is asked about, and answers every purchase flow "user canceled", so nothing is ever bought.
// Only a test's own call to reportPurchaseForTest reports a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static BillingClient lastBuilt;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, unlike the real builder.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in the Play Billing library this turns on support for pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            lastBuilt = new BillingClient(listener);
            return lastBuilt;
        }
    }

    /**
     * Always succeeds here; the real client can fail to connect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(0, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Finds every requested ID; the real client returns only products the store knows.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            found.add(new ProductDetails(product.productId));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(0, ""), found));
    }

    /** Takes the flow for one product; the answer is always "user canceled" (1), not bought. */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails) {
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(1, "not bought"), null));
        return new BillingResult(0, "");
    }

    /** Test hook, never called by the app: the last client built reports a purchase of productId. */
    public static void reportPurchaseForTest(String productId) {
        lastBuilt.listener.onPurchasesUpdated(new BillingResult(0, ""),
                Collections.singletonList(new Purchase(productId)));
    }
}
