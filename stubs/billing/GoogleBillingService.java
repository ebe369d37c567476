// Stand-in for the billing wrapper library's GoogleBillingService: holds the client and the
// product lists, tells its listeners about the connection, and passes the client's purchase
// updates on: a bought product to the purchase or subscription listeners, anything else as a
// failed purchase. It verifies nothing and queries no owned purchases.
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import connection.ConnectionListener;

public class GoogleBillingService implements PurchasesUpdatedListener {
    public final Context context;
    public String licenseKey;
    public BillingClient billingClient;
    public boolean started;
    public final List<ConnectionListener> connectionListeners = new ArrayList<>();
    public final List<PurchaseListener> purchaseListeners = new ArrayList<>();
    public final List<SubscriptionListener> subscriptionListeners = new ArrayList<>();
    final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    private final List<String> inAppKeys = new ArrayList<>();
    private final List<String> subscriptionKeys;

    public GoogleBillingService(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                                List<String> subscriptionKeys) {
        this.context = context;
        inAppKeys.addAll(nonConsumableKeys);
        inAppKeys.addAll(consumableKeys);
        this.subscriptionKeys = subscriptionKeys;
    }

    /** From the client's state listener: tells the listeners, then asks the store for the products. */
    public void onConnected(int responseCode) {
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnected(responseCode == 0, responseCode);
        }
        if (responseCode == 0) {
            queryProducts(inAppKeys, "inapp");
            queryProducts(subscriptionKeys, "subs");
        }
    }

    private void queryProducts(List<String> keys, String type) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String key : keys) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(key).setProductType(type).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    for (ProductDetails details : list) {
                        productDetailsMap.put(details.getProductId(), details);
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            for (PurchaseListener listener : purchaseListeners) {
                listener.onPurchaseFailed(billingResult.getResponseCode());
            }
            return;
        }
        for (Purchase purchase : purchases) {
            if (subscriptionKeys.containsAll(purchase.getProducts())) {
                for (SubscriptionListener listener : subscriptionListeners) {
                    listener.onSubscriptionPurchased(purchase);
                }
            } else {
                for (PurchaseListener listener : purchaseListeners) {
                    listener.onProductPurchased(purchase);
                }
            }
        }
    }
}
