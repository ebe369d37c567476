// Stand-in for the billing wrapper library's product-details listener: it hands the first product
// that the store lists (or null when there is none) to the purchase flow.
package queries;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import billing.BillingConnector;
import billing.PurchaseFlowCallback;

public final class ProductDetailsQueryListener implements ProductDetailsResponseListener {
    private final BillingConnector connector;
    private final PurchaseFlowCallback callback;

    public ProductDetailsQueryListener(BillingConnector connector, PurchaseFlowCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        callback.invoke(productDetailsList.isEmpty() ? null : productDetailsList.get(0));
    }
}
