// Stand-in for an obfuscated class of the myTracker SDK: only the members this app calls.
package com.my.tracker.obfuscated;

import android.content.Context;
import java.util.ArrayList;

public class t_2 {
    public static void c(ArrayList<?> items, String value, b_2 listener, Context context) {
    }

    public static class b_2 {
    }
}
