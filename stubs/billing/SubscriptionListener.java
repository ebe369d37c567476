// Stand-in for the billing wrapper library's subscription listener: the method that the app's
// SubscriptionHandler overrides.
package billing;

import com.android.billingclient.api.Purchase;

public interface SubscriptionListener {
    void onSubscriptionPurchased(Purchase purchase);
}
