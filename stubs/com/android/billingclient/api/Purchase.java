// Stand-in for the Play Billing library's Purchase: only the members that the billing wrapper
// calls. Only BillingClient's test hook makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final List<String> products;

    Purchase(String productId) {
        this.products = Collections.singletonList(productId);
    }

    public List<String> getProducts() {
        return products;
    }
}
