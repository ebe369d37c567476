// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

public class v_2 {
    public static void a(v_2 self, b_2 item, String first, String second) {
    }

    public static class b_2 {
    }
}
