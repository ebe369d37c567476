// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads;

import com.appodeal.ads.modules.common.internal.context.ContextProvider;

public final class w0_2 {
    public static void a(
            ContextProvider provider,
            J1_2 request,
            d2_2 network,
            AdNetworkInitializationListener listener) {
    }
}
