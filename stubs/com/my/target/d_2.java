// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class d_2 {
    public static void a(d_2 self, View view) {
    }
}
