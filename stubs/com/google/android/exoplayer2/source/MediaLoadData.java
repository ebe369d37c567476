// Stand-in for ExoPlayer's MediaLoadData (the served ExoPlayer keeps the members that this glue calls private): only the members this app calls.
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
}
