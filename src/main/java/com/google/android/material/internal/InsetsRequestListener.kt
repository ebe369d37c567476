/*
 * Requests a fresh inset pass for a view as soon as it is attached to a window, then unregisters
 * itself, so later re-attachments of the same view trigger nothing more.
 */
package com.google.android.material.internal

import android.view.View
import androidx.core.view.ViewCompat

/**
 * The listener removes itself on the first attach, so insets are requested only once. b 0 goes
 * through ViewCompat, and any other b calls the View directly.
 */
class InsetsRequestListener(@JvmField val b: Int) : View.OnAttachStateChangeListener {
    private fun a(view: View) {}

    override fun onViewAttachedToWindow(view: View) {
        when (b) {
            0 -> {
                view.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(view)
            }

            else -> {
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }
        }
    }

    /**
     * Detaching does nothing, so a listener added to a view that is never attached stays
     * registered and never requests insets.
     */
    override fun onViewDetachedFromWindow(view: View) {
    }
}
