// Stand-in for an obfuscated class of the Vungle SDK: only the members this app calls.
package com.vungle.ads.internal.executor;

public class l_2 {
}
