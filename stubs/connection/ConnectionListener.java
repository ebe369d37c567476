// Stand-in for the billing wrapper library's connection listener: the method that the app's
// BillingConnectionHandler overrides.
package connection;

public interface ConnectionListener {
    void onConnected(boolean connected, int responseCode);
}
