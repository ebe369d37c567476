// Stand-in for the Appodeal AdMob adapter's UnifiedAdmobRewarded: only the members this app calls.
package com.appodeal.ads.adapters.admob.rewarded_video;

import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

public class UnifiedAdmobRewarded {
    public static void j(UnifiedRewardedCallback callback, RewardItem item) {
    }
}
