// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

import java.util.List;

public class ma {
    public static void b(ma self, la item, Object value, List<?> list) {
    }
}
