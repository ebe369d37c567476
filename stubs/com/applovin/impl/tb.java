// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

import android.content.Context;
import android.view.ViewGroup;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;

public class tb {
    public static void b(tb self, Context context, AppLovinFullscreenAdViewObserver observer, ViewGroup container) {
    }
}
