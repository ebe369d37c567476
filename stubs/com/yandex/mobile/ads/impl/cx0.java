// Stand-in for an obfuscated class of the Yandex Mobile Ads SDK: only the members this app calls.
package com.yandex.mobile.ads.impl;

public class cx0 {
    public static class a_2 {
        public static class a_3 {
            public static void b(cx0 self, a_3 item, gd0 value, a_2 owner) {
            }
        }
    }
}
