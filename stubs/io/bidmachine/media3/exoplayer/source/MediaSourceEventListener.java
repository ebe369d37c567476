// Stand-in for the BidMachine SDK's bundled media3 MediaSourceEventListener: only the members this app calls.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSourceEventListener {
    class EventDispatcher {
        public static void e(
                EventDispatcher dispatcher,
                MediaSourceEventListener listener,
                MediaSource.MediaPeriodId mediaPeriodId,
                MediaLoadData mediaLoadData) {
        }
    }
}
