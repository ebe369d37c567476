// Stand-in for an obfuscated class of the InMobi SDK: only the members this app calls.
package com.inmobi.media;

import android.view.View;

public class t4_2 {
    public static void a(t4_2 self, View view) {
    }
}
