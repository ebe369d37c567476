// Stand-in for an obfuscated class of the Appodeal AppLovin MAX adapter: only the members this app calls.
package com.appodeal.ads.adapters.applovin_max;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public final AtomicBoolean b = new AtomicBoolean();
    public final AtomicBoolean c = new AtomicBoolean();
}
