/*
 * Restyles the onboarding dots and the Next button each time the pager settles on a page. The
 * current dot is coloured and its neighbours are greyed; the button reads finish on the last page
 * and next elsewhere. Mode 0 uses red and app string resources, while other modes use blue and
 * OnboardingStrings texts.
 */
package app.chatgpt.screens;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import gpt.voice.chatgpt.R;

import java.util.ArrayList;

import onboarding.OnboardingStrings;

public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {

    private final int mode;
    /**
     * Needs at least items.size() entries, since position and position + 1 index it directly.
     */
    private final TextView[] dots;
    private final ArrayList items;
    private final Button nextButton;

    public OnboardingPageListener(TextView[] dots, ArrayList items, Button nextButton, int mode) {
        this.mode = mode;
        this.dots = dots;
        this.items = items;
        this.nextButton = nextButton;
    }

    @Override
    public void onPageSelected(int position) {
        int colorLight = Color.GRAY;
        switch (mode) {
            case 0:
                // Only the dots beside position are greyed, which covers the dot just left when
                // the page moves by one step, as the Next button does.
                if (position != 0) {
                    dots[position - 1].setTextColor(colorLight);
                }

                if (position < items.size() - 1) {
                    dots[position + 1].setTextColor(colorLight);
                }

                if (position == items.size() - 1) {
                    nextButton.setText(R.string.finish_button_beta);
                } else {
                    nextButton.setText(R.string.next_button);
                }

                dots[position].setTextColor(Color.RED);
                break;
            default:
                if (position != 0) {
                    dots[position - 1].setTextColor(colorLight);
                }

                if (position < items.size() - 1) {
                    dots[position + 1].setTextColor(colorLight);
                }

                if (position == items.size() - 1) {
                    nextButton.setText(OnboardingStrings.onboarding_finish_button);
                } else {
                    nextButton.setText(OnboardingStrings.onboarding_next_button);
                }

                dots[position].setTextColor(Color.BLUE);
                break;
        }
    }
}
