// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class gc {
    public static void R(
            AppLovinAdViewEventListener listener,
            AppLovinAd ad,
            AppLovinAdView adView,
            AppLovinAdViewDisplayErrorCode code) {
    }
}
