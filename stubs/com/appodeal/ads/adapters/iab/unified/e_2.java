// Stand-in for an obfuscated media view of the Appodeal IAB adapter: only the members this app calls.
package com.appodeal.ads.adapters.iab.unified;

import android.media.MediaPlayer;
import android.net.Uri;

public class e_2 {
    public static e_2 v;
    public Source b;
    public boolean h;
    public MediaPlayer m;

    public boolean e() {
        return false;
    }

    public void g() {
    }

    public static class Source {
        public Uri localUri;
    }
}
