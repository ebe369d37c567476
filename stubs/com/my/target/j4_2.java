// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class j4_2 {
    public static void a(j4_2 self, View view) {
    }

    public static void b(j4_2 self, y3_2 item, View view) {
    }
}
