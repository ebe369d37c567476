/*
 * Lazily builds one process-wide BillingClient, caches the manager in a static field, and wires
 * purchase updates to a PurchasesListener and connection results to OwnerCallbacks.
 */
package app.chatgpt.screens;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import actions.OwnerCallbacks;
import billing.BillingConnector;
import billing.PurchasesListener;
import store.StoreRepository;

public final class BillingManager {
    public static BillingManager instance;
    public BillingClient billingClient;
    public StoreRepository repository;
    public Context context;
    public androidx.lifecycle.MutableLiveData<Boolean> loadingState;
    public BillingConnector connector;

    public static BillingManager getInstance(Context context) {
        // Only the first call's context is kept; later calls return the cached instance and ignore
        // their argument.
        if (instance == null) {
            BillingManager billingManager = new BillingManager();
            billingManager.loadingState = new androidx.lifecycle.MutableLiveData<>();
            PurchasesListener purchaseUpdateListener = new PurchasesListener(8);
            billingManager.context = context;
            billingManager.billingClient = BillingClient.newBuilder(context)
                    .setListener(purchaseUpdateListener)
                    .enablePendingPurchases()
                    .build();
            billingManager.billingClient.startConnection(new OwnerCallbacks(billingManager));
            // The instance is stored only after startConnection has been called, so callers get a
            // client whose connection attempt has begun.
            instance = billingManager;
        }
        return instance;
    }
}
