// Stand-in for the Play Billing library's BillingClientStateListener: the methods that the app's
// files override.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
