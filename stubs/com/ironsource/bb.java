// Stand-in for an obfuscated class of the ironSource SDK: only the members this app calls.
package com.ironsource;

import android.view.View;

public class bb {
    public static void b(bb self, b_2 item, View view) {
    }

    public static class b_2 {
    }
}
