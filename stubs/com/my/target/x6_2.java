// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class x6_2 {
    public static void a(x6_2 self, View view) {
    }
}
