/*
 * Handles the billing wrapper's connection result for the subscription screen by logging whether
 * it connected and the response code under MainActivity.APP_TAG.
 */
package app.chatgpt.screens;

import android.util.Log;

import connection.ConnectionListener;
import gpt.voice.chatgpt.MainActivity;

/** The subscription screen's listener for the billing wrapper's connection. */
public final class BillingConnectionHandler implements ConnectionListener {
    public final SubscriptionFragment fragment;

    public BillingConnectionHandler(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected(boolean connected, int responseCode) {
        Log.d(MainActivity.APP_TAG, "billing connected: " + connected + " (" + responseCode + ")");
    }
}
