// Stand-in for ExoPlayer's TrackSelectionUtil (the served ExoPlayer keeps the members that this glue calls protected or private): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionUtil {
    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
