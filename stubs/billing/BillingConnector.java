// Stand-in for the billing wrapper library's connector, which the subscription screen builds
// around a GoogleBillingService: only the members this app calls. A product is ready once the
// store has listed it; errors are only logged.
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.Map;

public class BillingConnector {
    public GoogleBillingService service;

    public GoogleBillingService requireService() {
        return service;
    }

    public BillingClient getMBillingClient() {
        return service.billingClient;
    }

    public Map<String, ProductDetails> getProductDetailsMap() {
        return service.productDetailsMap;
    }

    public boolean isSkuReady(String sku) {
        return service.productDetailsMap.containsKey(sku);
    }

    public void reportError(String message) {
        Log.e("BillingConnector", message);
    }

    /** Starts the purchase flow for a one-time product, or reports that it is not ready. */
    public void purchase(Activity activity, String sku) {
        if (!isSkuReady(sku)) {
            reportError("buy. Google billing service is not ready yet. (SKU is not ready yet -2)");
        } else {
            new PurchaseFlowCallback(this, activity).invoke(service.productDetailsMap.get(sku));
        }
    }
}
