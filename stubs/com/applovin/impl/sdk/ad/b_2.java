// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.tl;

public final class b_2 {
    public static Object M(e_2 ad, tl value) {
        return null;
    }
}
