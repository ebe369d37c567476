// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl.sdk.ad;

public class e_2 {
}
