// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl.adview;

public class a_2 {
}
