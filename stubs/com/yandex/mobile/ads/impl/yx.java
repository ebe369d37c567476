// Stand-in for an obfuscated class of the Yandex Mobile Ads SDK: only the members this app calls.
package com.yandex.mobile.ads.impl;

import android.widget.ImageView;
import images.ImageLoadCallback;
import kotlin.jvm.internal.Ref;

public class yx {
    public static void e(Ref.ObjectRef<?> ref, yx self, String url, ImageView imageView) {
    }

    public static void g(Ref.ObjectRef<?> ref, yx self, String url, ImageLoadCallback callback) {
    }
}
