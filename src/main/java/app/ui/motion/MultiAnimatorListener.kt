/*
 * One animator listener whose kind, fixed at construction, decides what target is cast to and how
 * it reacts to animation events. Most kinds act only when the animation ends: they clear a
 * reference held by the target, reset view state, or start a follow-up. Only kind 2 also reacts on
 * start, and only kinds 3 and 6 react on cancel. Every other event falls through to the adapter's
 * default. A kind that does not match the target's real type fails with a ClassCastException at
 * the cast.
 */
package app.ui.motion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.core.view.ViewCompat

import app.speech.ServiceHolder

import com.explorestack.iab.vast.activity.m_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.textfield.g_2
import com.google.android.material.transformation.ExpandableTransformationBehavior

import drawable.AnimatedIconDrawable

import fade.FadeAnimator

import swipe.SwipeOutView

import tint.DrawableTint

import transition.TransitionController

// kind selects what target is and how each animation event is handled for it
class MultiAnimatorListener(val target: Any, val kind: Int) :
    AnimatorListenerAdapter() {
    /**
     * Kind 4, which on end puts the view back at zero vertical translation and removes its clip
     * bounds.
     */
    constructor(target: View) : this(target, 4)

    final override fun onAnimationEnd(animation: Animator?) {
        when (kind) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            1 -> {
                val controller = target as TransitionController
                controller.end()
                // Removing this listener after end() keeps later runs of the same animator from
                // ending the controller again.
                animation?.removeListener(this)
            }

            2 -> {
                val drawable = target as AnimatedIconDrawable
                // Iterates over a copy taken before the loop, with the size fixed up front, so the
                // callback list may change during the loop without affecting it. Here the drawable
                // gets the full color state list back. On start it was pinned to a single color,
                // so this lets later state changes pick their own colors again.
                val callbacks = ArrayList(drawable.animationCallbacks)
                val size = callbacks.size
                var index = 0
                while (index < size) {
                    val callback = callbacks[index] as com.google.android.material.checkbox.a_2
                    index++
                    val colorStateList = callback.b.q
                    if (colorStateList != null) {
                        DrawableTint.setTintList(drawable, colorStateList)
                    }
                }
            }

            3 -> {
                // Once the fade finishes, a view left at alpha 0.0 stops taking clicks; at any
                // other alpha, for example 0.5, it stays clickable.
                super.onAnimationEnd(animation)
                val fadeAnimator = target as FadeAnimator
                val view = fadeAnimator.view
                view?.apply {
                    isClickable = alpha != 0.0f
                }
            }

            4 -> {
                val view = target as View
                view.translationY = 0.0f
                // Passing null removes any clip bounds set during the animation.
                ViewCompat.setClipBounds(view, null)
            }

            5 -> {
                val swipeOutView = target as SwipeOutView
                // A missing callback means the end of the swipe does nothing.
                swipeOutView.swipeOutCallback?.invoke()
            }

            6 -> {
                val layout = target as ActionBarOverlayLayout
                // The same two fields are reset on both end and cancel, so the layout is left in
                // the same state however the animation stops.
                layout.y = null
                layout.l = false
            }

            7 -> (target as ExpandableTransformationBehavior).b = null
            8 -> {
                super.onAnimationEnd(animation)
                val vastActivity = target as m_2
                val hiddenView = vastActivity.i.d
                // GONE also removes the view from layout, not just from sight.
                hiddenView.visibility = View.GONE
            }
            9 -> {
                val serviceHolder = target as ServiceHolder
                // The reference check clears the stored animator only if this same animator is the
                // one that ended. A newer animator stored in its place is therefore kept.
                if (serviceHolder.second === animation) {
                    serviceHolder.second = null
                }
            }
            else -> {
                // Any kind outside 0–9 lands here.
                val textFieldHelper = target as g_2
                textFieldHelper.q()
                textFieldHelper.r.start()
            }
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        when (kind) {
            2 -> {
                val drawable = target as AnimatedIconDrawable
                val callbacks = ArrayList(drawable.animationCallbacks)
                val size = callbacks.size
                var index = 0
                while (index < size) {
                    val callback = callbacks[index] as com.google.android.material.checkbox.a_2
                    index++
                    val checkBox = callback.b
                    val colorStateList = checkBox.q
                    if (colorStateList != null) {
                        // Pins the drawable to the single color for the checkbox's current state
                        // array, falling back to the list's default color when that state has no
                        // entry.
                        DrawableTint.setTint(drawable, colorStateList.getColorForState(checkBox.u, colorStateList.defaultColor))
                    }
                }
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        when (kind) {
            3 -> {
                super.onAnimationCancel(animation)
                // Detaches every listener from the animator, not only this one.
                animation?.removeAllListeners()
            }

            6 -> {
                val layout = target as ActionBarOverlayLayout
                layout.y = null
                layout.l = false
            }

            else -> super.onAnimationCancel(animation)
        }
    }
}
