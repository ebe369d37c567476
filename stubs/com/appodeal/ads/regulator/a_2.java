// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads.regulator;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
