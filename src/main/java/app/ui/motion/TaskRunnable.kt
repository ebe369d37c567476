/*
 * A Runnable whose constructor fixes one of four jobs by kind. Kind 0 keeps a swipe-dismiss drag
 * settling frame by frame and then may hide the view. Kind 1 reads an enter-transition callback
 * from one of two fragments. Kind 2 dispatches a lifecycle event once. Kind 3 decodes a Base64 or
 * data-URI string into a bitmap and delivers it. flag and value1 are mutable because kinds 2 and 3
 * rewrite them while running.
 */
package app.ui.motion

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.n0_2
import androidx.fragment.app.s0_2
import androidx.fragment.app.x0_2
import androidx.lifecycle.n_2
import androidx.lifecycle.y_2

import app.ads.Function0Runnable

import collection.SharedElementMap

import com.google.android.material.behavior.SwipeDismissBehavior

import database.CategoryDatabase

import image.BitmapDecodedCallback

import logging.LogConfig

import threading.MainThread

class TaskRunnable private constructor(
    val kind: Int,
    var flag: Boolean,
    var value1: Any,
    val value2: Any
) : Runnable {
    /**
     * In kind 3, a true flag hands the bitmap to the callback on the running thread; a false flag
     * posts delivery to the main thread.
     */
    constructor(base64string: String, flag: Boolean, onDecoded: BitmapDecodedCallback) : this(3, flag, base64string, onDecoded)

    constructor(registry: y_2, event: n_2) : this(2, false, registry, event)

    /**
     * The dismiss flag only matters once settling has finished.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, dismiss: Boolean) : this(0, dismiss, view, behavior)

    /**
     * flag decides which fragment is read when the task runs.
     */
    constructor(first: x0_2, second: x0_2, flag: Boolean, sharedElements: SharedElementMap) : this(
        1,
        flag,
        first,
        second
    )

    override fun run() {
        when (kind) {
            0 -> {
                val behavior: SwipeDismissBehavior<*> = value2 as SwipeDismissBehavior<*>
                val dragHelper = behavior.a
                val view: View = value1 as View
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // Reposts itself for the next animation frame until the drag helper reports
                    // settling is done. Only then, and only if flag is set, does hiding happen.
                    ViewCompat.postOnAnimation(view, this)
                } else if (flag) {
                    behavior.b?.hideView(view)
                }
            }

            1 -> {
                val firstFragment: Fragment = (value1 as x0_2).c
                val secondFragment: Fragment = (value2 as x0_2).c
                val transitionImpl: s0_2 = n0_2.a
                if (this.flag) {
                    secondFragment.getEnterTransitionCallback()
                } else {
                    firstFragment.getEnterTransitionCallback()
                }
            }

            2 -> {
                // flag records that the event was already dispatched, so running this task again
                // does nothing.
                if (!flag) {
                    (value1 as y_2).e(value2 as n_2)
                    flag = true
                }
            }

            else -> {
                var str = value1 as String
                // strip a data URI prefix so only the Base64 payload is decoded
                if (str.startsWith("data:")) {
                    // For "data:x,AB", the comma sits at index 6, so decoding starts at index 7
                    // with "AB". With no comma, indexOf gives -1 and end becomes 0, so the whole
                    // string is kept.
                    val end = str.indexOf(',', 0, false) + 1
                    str = str.substring(end)
                }
                // Storing the stripped string means a later run of this task skips the prefix.
                this.value1 = str
                var data: ByteArray = try {
                    // Malformed Base64 throws IllegalArgumentException, which ends the task
                    // without calling the callback.
                    Base64.decode(str, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    val logLevel = LogConfig.level
                    return
                }

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                var bitmap: Bitmap? = try {
                    // BitmapFactory returns null for bytes it cannot decode as an image, so the
                    // callback may receive null.
                    BitmapFactory.decodeByteArray(data, 0, data.size, options)
                } catch (e: IllegalArgumentException) {
                    val logLevel = LogConfig.level
                    return
                }

                if (flag) (value2 as Function1<Bitmap?, *>).invoke(bitmap) else {
                    val deliverTask = CategoryDatabase(1, this, bitmap)
                    // The bitmap is wrapped in a task and posted to the main-thread handler, so
                    // delivery happens there instead of on the decoding thread.
                    MainThread.handler.post(Function0Runnable(2, deliverTask))
                }
            }
        }
    }
}
