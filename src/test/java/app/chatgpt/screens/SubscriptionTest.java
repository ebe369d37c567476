/*
 * Robolectric tests of the subscription screen, shown directly through MainActivity.showScreen
 * rather than from the settings menu. open() idles the main looper so the fragment's view exists
 * and queued billing work has run before any view is read. hasSubscription reads the flag from
 * default shared preferences. The tests expect that flag to stay false after both purchase buttons
 * fail and to become true once the store reports a purchase.
 */
package app.chatgpt.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;

import gpt.voice.chatgpt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private MainActivity activity;

    /** Opens the subscription screen as the settings' pay entry does; billing connects meanwhile. */
    private SubscriptionFragment open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubscriptionFragment screen = new SubscriptionFragment();
        activity.showScreen(screen);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * An absent key reads as false, so a fresh install counts as not subscribed.
     */
    private boolean hasSubscription() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return preferences.getBoolean("PREF_HAS_SUBSCRIPTION", false);
    }

    @Test
    public void screenOpensAndShowsItsTitle() {
        SubscriptionFragment screen = open();
        TextView title = screen.requireView().findViewById(0x7f0a056d);
        // isShown needs the view and all its ancestors visible and attached, so this also proves
        // the fragment is on screen.
        assertTrue(title.isShown());
        assertEquals("Voice GPT Premium", title.getText().toString());
    }

    @Test
    public void buyAndPayButtonsEndUnpaid() {
        SubscriptionFragment screen = open();
        screen.requireView().findViewById(0x7f0a0203).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Your purchase has failed", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts keeps the second assertion from passing on the first
        // button's toast.
        ShadowToast.reset();
        screen.requireView().findViewById(0x7f0a00fd).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Your purchase has failed", ShadowToast.getTextOfLatestToast());
        assertFalse(hasSubscription());
    }

    @Test
    public void aPurchaseThatTheStoreReportsSetsTheSubscriptionFlag() {
        open();
        assertFalse(hasSubscription());
        // No looper idle follows the report, so the flag must be written synchronously by the
        // purchase handling.
        BillingClient.reportPurchaseForTest("subscription");
        assertTrue(hasSubscription());
    }
}
