// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.content.Context;
import java.util.List;
import java.util.Map;

public class ca_2 {
    public static void a(ca_2 self, List<?> items, Map<?, ?> values, Context context) {
    }

    public static void c(ca_2 self, aa_2 item, Map<?, ?> values, Context context) {
    }
}
