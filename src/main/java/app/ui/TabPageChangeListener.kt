/*
 * Binds the selected tab's div to the pager's view whenever the pager reports a page selection;
 * scroll callbacks are ignored. selectTab keeps one tab bound at a time: it reports and unbinds
 * the previous tab before reporting and binding the new one. The remembered position is the only
 * state, and items must hold TabItem entries at every position passed in.
 */
package app.ui

import tabview.TabsLayout
import divview.VisibilityTracker
import divview.DivHostView
import actions.ActionBinder
import androidx.viewpager.widget.f_2
import divmodel.TabItem
import divmodel.TabsElement
import logging.DivEventLogger

class TabPageChangeListener(
    private val divView: DivHostView,
    private val actionBinder: ActionBinder,
    private val logger: DivEventLogger,
    private val visibilityTracker: VisibilityTracker,
    private val tabs: TabsLayout,
    private var div: TabsElement,
): f_2 {
    /**
     * Starts at -1 so that the first selection has no previous tab to report or unbind.
     */
    private var selectedPosition: Int = -1

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        selectTab(position)
    }

    override fun onPageScrollStateChanged(state: Int) { }

    fun selectTab(position: Int) {
        val previousPosition = selectedPosition
        // Selecting the already-bound position does nothing, so repeated page-selected events
        // neither rebind nor re-report visibility.
        if (position != previousPosition) {
            if (previousPosition != -1) {
                // The previous tab's div is reported with a null view before the pager is unbound.
                VisibilityTracker.trackVisibility(visibilityTracker, divView, null, (div.items[previousPosition] as TabItem).div)
                divView.unbindView(tabs.viewPager)
            }

            val tab: TabItem = div.items[position] as TabItem
            VisibilityTracker.trackVisibility(visibilityTracker, divView, tabs.viewPager, tab.div)
            divView.bindView(tab.div, tabs.viewPager)

            // Updated last, so a failure while binding leaves the old position recorded.
            selectedPosition = position
        }
    }

}
