// Stand-in for the billing wrapper library's purchase-flow callback: given the product's details
// it launches the client's purchase flow; given none, the flow could not start and it does nothing.
package billing;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

public final class PurchaseFlowCallback {
    private final BillingConnector connector;
    private final Activity activity;

    public PurchaseFlowCallback(BillingConnector connector, Activity activity) {
        this.connector = connector;
        this.activity = activity;
    }

    public void invoke(ProductDetails productDetails) {
        if (productDetails != null) {
            connector.getMBillingClient().launchBillingFlow(activity, productDetails);
        }
    }
}
