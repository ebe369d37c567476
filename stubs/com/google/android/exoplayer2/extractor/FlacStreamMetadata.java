// Stand-in for ExoPlayer's FlacStreamMetadata (the served ExoPlayer keeps the members that this glue calls protected or private): only the members this app calls.
package com.google.android.exoplayer2.extractor;

public final class FlacStreamMetadata {
    /**
     * This always gives 0, while ExoPlayer turns timeUs into a sample index from the stream's
     * sample rate, clamped to the stream's last sample.
     */
    public long getSampleNumber(long timeUs) {
        return 0;
    }
}
