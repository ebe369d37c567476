// Stand-in for an obfuscated class of the InMobi SDK: only the members this app calls.
package com.inmobi.media;

public class c8_2 {
}
