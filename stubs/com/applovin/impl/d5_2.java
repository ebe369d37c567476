// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

import android.app.Activity;
import com.applovin.impl.adview.a_2;

public class d5_2 {
    public static void f(d5_2 self, a_2 adView, Activity activity, String value) {
    }
}
