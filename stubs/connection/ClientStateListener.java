// Stand-in for the billing wrapper library's client state listener: passes the client's connection
// result on to its GoogleBillingService.
package connection;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import billing.GoogleBillingService;

public final class ClientStateListener implements BillingClientStateListener {
    private final GoogleBillingService service;

    public ClientStateListener(GoogleBillingService service) {
        this.service = service;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        service.onConnected(billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        service.onConnected(-1);
    }
}
