/*
 * Checks the onboarding screen under Robolectric by opening it through one helper. The helper
 * starts it from a plain host activity, so the activity receives the same intent its static start
 * method builds. The tests then read the pager, the row of page markers and the next button. They
 * cover the first page, one step forward, and finishing on the last page, which must store the
 * hasIntroduced flag and close the activity.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomOnBoardingActivityTest {

    /** Starts the onboarding the way the app does and opens the started activity. */
    private static CustomOnBoardingActivity open() {
        // A bare Activity is enough as the host because start only needs something to launch from,
        // and Robolectric records the launch instead of performing it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomOnBoardingActivity.start(host);
        // getNextStartedActivity takes the recorded intent off the host's queue, so this build
        // gets the extras start put there; setup runs create, start and resume so the views exist.
        return Robolectric.buildActivity(CustomOnBoardingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsThePagesOfTheIntentWithOneDotEach() {
        CustomOnBoardingActivity activity = open();
        String[] titles = activity.getResources().getStringArray(R.array.onboarding_page_titles);
        ViewPager2 pager = activity.findViewById(R.id.Pager_ViewGroup);
        // The adapter, the marker container and the title array must agree in length, with one
        // marker TextView per page.
        assertEquals(titles.length, pager.getAdapter().getItemCount());
        assertEquals(titles.length, ((LinearLayout) activity.findViewById(R.id.Container_Marker)).getChildCount());
        assertEquals(titles[0], ((TextView) activity.findViewById(R.id.pTitle)).getText().toString());
    }

    @Test
    public void nextMovesToTheNextPageAndMarksItsDot() {
        CustomOnBoardingActivity activity = open();
        activity.findViewById(R.id.Button_Next).performClick();
        LinearLayout dots = activity.findViewById(R.id.Container_Marker);
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.Pager_ViewGroup)).getCurrentItem());
        // One click moves the pager to index 1, so marker 1 must be red and marker 0 gray again:
        // only the current page's marker is red.
        assertEquals(Color.RED, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishOnTheLastPageSetsHasIntroducedAndCloses() {
        CustomOnBoardingActivity activity = open();
        Button next = activity.findViewById(R.id.Button_Next);
        // With N pages, N-1 clicks reach the last index; with 3 pages, for example, the clicks at
        // i=1 and i=2 land on index 2, where the button must show the finish text, and one more
        // click finishes.
        int pages = ((ViewPager2) activity.findViewById(R.id.Pager_ViewGroup)).getAdapter().getItemCount();
        for (int i = 1; i < pages; i++) {
            next.performClick();
        }
        assertEquals(activity.getString(R.string.finish_button_beta), next.getText().toString());
        next.performClick();
        // The default false makes this fail if the flag was never written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hasIntroduced", false));
        assertTrue(activity.isFinishing());
    }
}
