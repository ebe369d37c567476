// Stand-in for the Amazon APS SDK's ApsInterstitialActivity: only the members this app calls.
package com.amazon.aps.ads.activity;

public class ApsInterstitialActivity {
    public static void a(ApsInterstitialActivity activity) {
    }
}
