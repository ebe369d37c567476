package handlers;

import android.view.View;

import app.chatgpt.screens.SubscriptionFragment;

/**
 * A screen's button; kind selects the action for the target: 5 buys the one-time "subscription"
 * product (SubscriptionFragment's buy button).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 5: {
                SubscriptionFragment fragment = (SubscriptionFragment) this.target;
                fragment.billingManager.purchase(fragment.mainActivity, "subscription");
                break;
            }
            default:
                break;
        }
    }
}
