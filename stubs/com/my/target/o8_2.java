// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class o8_2 {
    public static void a(o8_2 self, View view) {
    }
}
