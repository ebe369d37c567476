// Stand-in for the AppLovin SDK's ImageViewUtils: only the members this app calls.
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;
import com.applovin.impl.sdk.j_2;

public final class ImageViewUtils {
    public static void d(j_2 sdk, String url, ImageView imageView, Uri uri) {
    }
}
