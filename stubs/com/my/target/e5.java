// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

public class e5 {
    public static class a_2 {
    }
}
