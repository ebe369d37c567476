// Stand-in for an obfuscated class of the AppLovin SDK: only the members this app calls.
package com.applovin.impl;

public class tl {
}
