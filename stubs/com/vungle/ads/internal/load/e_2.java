// Stand-in for an obfuscated class of the Vungle SDK: only the members this app calls.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.n_2;
import java.io.File;

public class e_2 {
    public static void a(File file, e_2 loader, n_2 downloadRequest, i listener) {
    }
}
