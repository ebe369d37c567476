// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads.regulator;

import com.appodeal.consent.ConsentManagerError;

public final class c_2 {
    public c_2(ConsentManagerError error) {
    }
}
