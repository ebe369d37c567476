// Stand-in for an obfuscated class of the Vungle SDK: only the members this app calls.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.p_2;
import com.vungle.ads.internal.util.y_2;

public final class n_2 {
    public static void a(
            l_2 loader,
            y_2 value,
            p_2 downloader,
            com.vungle.ads.internal.executor.l_2 executor) {
    }
}
