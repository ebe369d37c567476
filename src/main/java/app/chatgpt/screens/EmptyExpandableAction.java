/*
 * Implements ExpandableView.Action with empty callbacks, so opening, closing or popping to the
 * bubble does nothing.
 */
package app.chatgpt.screens;

import com.torrydo.floatingbubbleview.ExpandableView;

final public class EmptyExpandableAction implements ExpandableView.Action {
    @Override
    public void onOpenExpandableView() {

    }

    @Override
    public void onCloseExpandableView() {
    }

    @Override
    public void popToBubble() {
    }
}
