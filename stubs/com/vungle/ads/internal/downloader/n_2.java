// Stand-in for an obfuscated class of the Vungle SDK: only the members this app calls.
package com.vungle.ads.internal.downloader;

public class n_2 {
}
