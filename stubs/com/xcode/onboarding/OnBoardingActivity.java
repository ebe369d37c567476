// Stand-in for the onboarding library's OnBoardingActivity: only what this app uses (a cast target
// whose getSharedPreferences and finish come from AppCompatActivity).
package com.xcode.onboarding;

import androidx.appcompat.app.AppCompatActivity;

public class OnBoardingActivity extends AppCompatActivity {
}
