// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

import android.content.Context;

public class pa {
    public static void b(pa self, String url, e5.a_2 listener, Context context) {
    }
}
