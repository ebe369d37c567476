// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads;

import kotlin.jvm.functions.Function0;

public class N0_2 {
    public Function0<?> f;
}
