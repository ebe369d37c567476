// Stand-in for the Appodeal ad SDK, which is not rebuilt here: initialization reports ready at
// once, with no errors, and no ad is ever loaded or shown.
package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.initializing.ApdInitializationCallback;

public final class Appodeal {
    public static final int NONE = 0;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, ApdInitializationCallback callback) {
        callback.onInitializationFinished(null);
    }
}
