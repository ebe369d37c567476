// Stand-in for an obfuscated class of the InMobi SDK: only the members this app calls.
package com.inmobi.media;

import android.view.View;

public class u7_2 {
    public static void a(u7_2 self, View view) {
    }
}
