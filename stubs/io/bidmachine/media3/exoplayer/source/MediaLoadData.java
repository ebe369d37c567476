// Stand-in for the BidMachine SDK's bundled media3 MediaLoadData: only the members this app calls.
package io.bidmachine.media3.exoplayer.source;

public final class MediaLoadData {
}
