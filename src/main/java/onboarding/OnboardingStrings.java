/*
 * Holds copies of two R.string ids as static final ints; nothing else.
 */
package onboarding;

import gpt.voice.chatgpt.R;

/** The onboarding pager's button labels (string resource ids). */
public final class OnboardingStrings {
    public static final int onboarding_next_button = R.string.onboarding_next_button;
    public static final int onboarding_finish_button = R.string.onboarding_finish_button;
}
