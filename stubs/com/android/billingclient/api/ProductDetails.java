// Stand-in for the Play Billing library's ProductDetails: a product that the stand-in store lists,
// with the members that the billing wrapper calls.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
