// Stand-in for an obfuscated class of the InMobi SDK: only the members this app calls.
package com.inmobi.media;

import android.view.View;

public class o8_2 {
    public static void a(o8_2 self, c8_2 item, View view) {
    }
}
