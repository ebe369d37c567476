/*
 * Advances an onboarding pager by one page per click. On the last page it records that onboarding
 * was shown and closes the activity. The mode picks between two activity types, each with its own
 * preference store, so the activity passed in must match the mode or the cast fails.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.xcode.onboarding.OnBoardingActivity;

import gpt.voice.chatgpt.CustomOnBoardingActivity;
import gpt.voice.chatgpt.VoiceGPTApp;

import java.util.ArrayList;

public final class NextButtonListener implements View.OnClickListener {

    /**
     * 0 selects CustomOnBoardingActivity and the default shared preferences; any other value
     * selects OnBoardingActivity and the private "main" file.
     */
    private final int mode;
    private final AppCompatActivity activity;
    private final ViewPager2 pager;
    private final ArrayList items;

    public NextButtonListener(AppCompatActivity activity, ViewPager2 pager, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pager = pager;
        this.items = items;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0:
                CustomOnBoardingActivity onboarding = (CustomOnBoardingActivity) activity;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(VoiceGPTApp.appContext);
                int current = pager.getCurrentItem();
                // The last index is items.size() - 1: with 3 pages, a click on page 2 finishes,
                // while a click on page 1 moves to page 2.
                if (current == items.size() - 1) {
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putBoolean("hasIntroduced", true);
                    spe.apply();
                    onboarding.finish();
                } else {
                    pager.setCurrentItem(current + 1);
                }
                return;
            default:
                OnBoardingActivity onboardingActivity = (OnBoardingActivity) activity;
                // In this mode hasIntroduced goes to the "main" file, not to the default
                // preferences used in mode 0.
                SharedPreferences.Editor editor = onboardingActivity.getSharedPreferences("main", Context.MODE_PRIVATE).edit();
                int currentItem = pager.getCurrentItem();
                if (currentItem == items.size() - 1) {
                    editor.putBoolean("hasIntroduced", true).apply();
                    onboardingActivity.finish();
                } else {
                    pager.setCurrentItem(currentItem + 1);
                }
                return;
        }
    }
}
