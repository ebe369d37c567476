/*
 * A single Comparator that picks one of several ordering rules by the integer b, which is fixed at
 * construction. Most cases hand off to static compare helpers on the compared types. Each case
 * casts both arguments to the type it expects, so callers must pass a mode that matches their
 * element type; a mismatch raises ClassCastException.
 */
package io.bidmachine.media3.exoplayer.upstream

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData
import io.bidmachine.media3.extractor.text.webvtt.WebvttCueInfo
import io.bidmachine.media3.ui.J
import io.sentry.M_2
import java.io.File

class SwitchingComparator : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int = when(b) {
        0 -> SlidingPercentile.b(lhs as p_2?, rhs as p_2?)
        1 -> SlidingPercentile.a(lhs as p_2?, rhs as p_2?)
        2 -> io.bidmachine.media3.extractor.text.cea.c_2.a(
            lhs as io.bidmachine.media3.extractor.text.cea.c_2?,
            rhs as io.bidmachine.media3.extractor.text.cea.c_2?
        )
        3 -> io.bidmachine.media3.extractor.text.webvtt.d_2.a(
            lhs as io.bidmachine.media3.extractor.text.webvtt.d_2?,
            rhs as io.bidmachine.media3.extractor.text.webvtt.d_2?
        )
        4 -> io.bidmachine.media3.extractor.text.webvtt.h_2.a(lhs as WebvttCueInfo?, rhs as WebvttCueInfo?)
        5 -> J.a(lhs as J?, rhs as J?)
        6 -> J.b(lhs as J?, rhs as J?)
        7 -> {
            val item = lhs as M_2
            val other = rhs as M_2
            // Mode 7 orders by q() first and only uses f().c.b when those are equal.
            val result = item.q().a(other.q())
            if (result == 0) item.f().c.b.compareTo(other.f().c.b) else result
        }
        // Mode 8 sorts files by modification time, oldest first; both arguments must be non-null.
        8 -> (lhs as File).lastModified().compareTo((rhs as File).lastModified())
        9 -> {
            val entry = lhs as j2.a_2
            val other = rhs as j2.a_2
            val first = entry.c
            // A null value on the left returns -1 (0 when the right is null too), so such entries
            // come before the right-hand one.
            if (first == null) {
                if (other.c == null) 0 else -1
            } else {
                // Entries without a value sort before those that have one
                val second = other.c
                // When both values are present, the right is compared to the left, which gives
                // descending order: left 5 and right 3 yields 3.compareTo(5) < 0, so 5 comes
                // first.
                if (second == null) 1 else second.compareTo(first)
            }
        }
        10 -> SlowMotionData.Segment.a(lhs as SlowMotionData.Segment?, rhs as SlowMotionData.Segment?)
        11 -> CrashlyticsReportPersistence.d(lhs as File?, rhs as File?)
        else -> CrashlyticsReportPersistence.c(lhs as File?, rhs as File?)
    }

    /**
     * Selects the mode; any value outside 0..11 falls through to the last Crashlytics helper.
     */
    @JvmField
    val b: Int

    constructor(b: Int) {
        this.b = b
    }
}
