// Stand-in for an obfuscated class of the Facebook SDK (its app-name lookup): only the members this app calls.
package com.facebook.internal;

import android.content.Context;

public final class y_2 {
    public static String F(Context context) {
        return null;
    }
}
