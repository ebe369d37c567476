// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.view.View;

public class w0_2 {
    public static void a(w0_2 self, View view) {
    }
}
