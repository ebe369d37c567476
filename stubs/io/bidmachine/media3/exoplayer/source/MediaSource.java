// Stand-in for the BidMachine SDK's bundled media3 MediaSource: only the members this app calls.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
