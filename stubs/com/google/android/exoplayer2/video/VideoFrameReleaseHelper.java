// Stand-in for ExoPlayer's VideoFrameReleaseHelper (the served ExoPlayer keeps the members that this glue calls protected or private): only the members this app calls.
package com.google.android.exoplayer2.video;

import android.view.Display;

public final class VideoFrameReleaseHelper {
    public static void a(VideoFrameReleaseHelper helper, Display display) {
    }

    public interface DisplayHelper {
        interface Listener {
            void onDefaultDisplayChanged(Display defaultDisplay);
        }
    }
}
