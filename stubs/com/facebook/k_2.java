// Stand-in for an obfuscated class of the Facebook SDK (its application context): only the members this app calls.
package com.facebook;

import android.content.Context;

public final class k_2 {
    public static Context a() {
        return null;
    }
}
