// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class v_2 {
    public static void a(v_2 self, View view) {
    }
}
