// Stand-in for the billing wrapper library's purchase-update listener (kind 8) that
// app.chatgpt.screens.BillingManager gives its own client: it takes the updates and does nothing
// with them.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class PurchasesListener implements PurchasesUpdatedListener {
    public final int kind;

    public PurchasesListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
