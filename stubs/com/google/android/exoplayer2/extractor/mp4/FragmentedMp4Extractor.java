// Stand-in for ExoPlayer's FragmentedMp4Extractor (the served ExoPlayer keeps the members that this glue calls protected or private): only the members this app calls.
package com.google.android.exoplayer2.extractor.mp4;

public class FragmentedMp4Extractor {
    public Track modifyTrack(Track track) {
        return track;
    }
}
