// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads;

public class J1_2 {
}
