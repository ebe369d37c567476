// Stand-in for the Appodeal SDK's AdjustService: only the members this app calls.
package com.appodeal.ads.services.adjust;

import com.adjust.sdk.AdjustAttribution;

public class AdjustService {
    public Awaiter a;

    public void a(AdjustAttribution attribution) {
    }

    public static class Awaiter {
        public void releaseAwaiter() {
        }
    }
}
