// Stand-in for an obfuscated class of the Yandex Mobile Ads SDK: only the members this app calls.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class dv0 {
    public static void b(Context context, hn0 value, a_2 listener, dv0 self) {
    }

    public static class a_2 {
    }
}
