// Stand-in for the AppLovin MAX SDK's MaxNativeAdView: only the members this app calls.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
