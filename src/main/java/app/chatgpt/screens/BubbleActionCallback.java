package app.chatgpt.screens;

import com.torrydo.floatingbubbleview.ExpandableView;

public final class BubbleActionCallback implements ExpandableView.Action {
    /**
     * Opening and closing the expandable view and popping back to the bubble need no reaction here,
     * so all three callbacks are empty.
     */
    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void onCloseExpandableView() {
    }

    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void onOpenExpandableView() {
    }

    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void popToBubble() {
    }
}
