// Stand-in for ExoPlayer's MediaSourceEventListener (the served ExoPlayer keeps the members that this glue calls private): only the members this app calls.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
    class EventDispatcher {
        public static void d(
                EventDispatcher dispatcher,
                MediaSourceEventListener listener,
                MediaSource.MediaPeriodId mediaPeriodId,
                MediaLoadData mediaLoadData) {
        }
    }
}
