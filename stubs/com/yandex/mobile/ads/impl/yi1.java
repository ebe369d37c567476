// Stand-in for an obfuscated class of the Yandex Mobile Ads SDK: only the members this app calls.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class yi1 {
    public static void b(yi1 self, Context context, ph first, cp second) {
    }
}
