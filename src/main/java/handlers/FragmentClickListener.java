package handlers;

import android.view.View;

import app.chatgpt.screens.SubscriptionFragment;

/** Click listener of several screens; kind selects the screen that target is. */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                // The subscription screen's buy button: the one-time "subscription" product.
                SubscriptionFragment fragment = (SubscriptionFragment) target;
                fragment.billingManager.purchase(fragment.mainActivity, "subscription");
                return;
        }
    }
}
