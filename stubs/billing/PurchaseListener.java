// Stand-in for the billing wrapper library's purchase listener: the methods that the app's
// PurchaseHandler overrides.
package billing;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onProductPurchased(Purchase purchase);

    void onPurchaseFailed(int responseCode);
}
