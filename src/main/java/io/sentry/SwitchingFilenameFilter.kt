/*
 * A FilenameFilter with two modes picked by a at construction. In mode 0 it defers to b. Otherwise
 * b is a replay capture, and the filter is used only to delete stale replay files while listing.
 */
package io.sentry

import java.io.File
import java.io.FilenameFilter

class SwitchingFilenameFilter : FilenameFilter {
    /**
     * When a is 0 the check goes to b as n_2; any other value cleans up replay files.
     */
    override fun accept(file: File?, filename: String): Boolean = when(a) {
        0 -> (this.b as n_2).b(filename)
        else -> {
            val capture = this.b as io.sentry.android.replay.capture.d_2
            // Files of earlier replays are removed; nothing is ever accepted
            if (filename.startsWith("replay_")) {
                // With a current id of abc, replay_abc.mp4 is kept and replay_xyz.mp4 is deleted.
                val replayId = capture.j.get().toString()
                // Files whose names contain the current replay id are kept.
                if (!filename.contains(replayId)) {
                    com.appodeal.ads.adapters.admobmediation.customevent.b_2.m(File(file, filename))
                }
            }
            false
        }
    }

    @JvmField
    val a: Int
    @JvmField
    val b: Any?

    constructor(b: Any?, a: Int) {
        this.a = a
        this.b = b
    }
}
