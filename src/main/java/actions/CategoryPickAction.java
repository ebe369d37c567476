package actions;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import gpt.voice.chatgpt.MainActivity;

/** Carries the activity for work that reaches the chat from a background thread. */
public final class CategoryPickAction implements BillingClientStateListener {
    public final Object owner;
    public final Object activity;

    public CategoryPickAction(Object owner) {
        this.owner = owner;
        this.activity = owner instanceof MainActivity ? owner : null;
    }

    /** The shared billing client's connection (owner is the BillingManager). */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(MainActivity.APP_TAG, "billing setup finished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(MainActivity.APP_TAG, "billing service disconnected");
    }
}
