/*
 * A RecyclerView that catches the back key before the input method sees it and uses it to close an
 * open popup. Its state lives in backHandler: d holds the listener set through
 * setOnBackClickListener, and w() is called whenever the listener, window focus or visibility
 * changes. A back press is consumed only as a tracked down-then-up pair, and only when d is set
 * and its owner's popup is showing. Otherwise the key goes to normal RecyclerView handling.
 */
package ui.widget

import actions.OwnerCallbacks
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import io.sentry.Y0_2
import popup.PopupController

abstract class BackClickRecyclerView : RecyclerView {
    
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr)
    
    @JvmField
    val backHandler = Y0_2(this)
    
    final override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        
        backHandler.run {
            if (d != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    val view = c as View
                    
                    // The first down of a press starts tracking and is consumed so that the later
                    // up can be matched to it. Repeated downs fall through to super.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        val dispatcherState = view.keyDispatcherState
                        if (dispatcherState != null) {
                            dispatcherState.startTracking(event, this)
                        }
                        return true
                    }
                    
                    if (event.action == KeyEvent.ACTION_UP) {
                        val dispatcherState = view.keyDispatcherState
                        if (dispatcherState != null) {
                            dispatcherState.handleUpEvent(event)
                        }
                        
                        // Acts only on an up that ends a tracked, uncanceled press, so a press
                        // that was canceled or began elsewhere does nothing here.
                        if (event.isTracking && !event.isCanceled) {
                            
                            val action = d as OwnerCallbacks
                            val popup = action.owner as PopupController
                            // An open popup consumes the back press and is dismissed
                            if (popup.isShowing) {
                                val anchor = popup.anchorView
                                // Moves accessibility focus to the anchor and announces a click on
                                // it before the popup is dismissed.
                                anchor.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                                
                                anchor.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                                popup.dismiss()
                                return true
                            }
                        }
                    }
                }
            }
        }
        
        return super.onKeyPreIme(keyCode, event)
    }
    
    final override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        
        backHandler.run {
            if (hasWindowFocus) w()
        }
    }
    
    public final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        backHandler.run { w() }
    }
    
    open fun setOnBackClickListener(listener: BackClickListener?) {
        // With a listener set, the list takes focus before its children; with none, the children
        // are offered focus first.
        descendantFocusability =
            if (listener != null) ViewGroup.FOCUS_BEFORE_DESCENDANTS else ViewGroup.FOCUS_AFTER_DESCENDANTS
        
        backHandler.run {
            d = listener
            w()
        }
    }
}
