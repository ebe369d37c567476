// Stand-in for ExoPlayer's MediaSource (the served ExoPlayer keeps the members that this glue calls private): only the members this app calls.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
