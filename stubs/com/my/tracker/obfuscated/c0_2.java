// Stand-in for an obfuscated class of the myTracker SDK: only the members this app calls.
package com.my.tracker.obfuscated;

import android.content.Context;

public final class c0_2 {
    public static void b(Context context, a1 first, p_2 second, w0_2 third) {
    }
}
