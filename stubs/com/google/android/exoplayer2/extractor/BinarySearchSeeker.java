// Stand-in for ExoPlayer's BinarySearchSeeker (the served ExoPlayer keeps the members that this glue calls protected or private): only the members this app calls.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
