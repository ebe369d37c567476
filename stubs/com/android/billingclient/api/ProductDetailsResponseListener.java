// Stand-in for the Play Billing library's ProductDetailsResponseListener: the method that the
// billing wrapper overrides.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
