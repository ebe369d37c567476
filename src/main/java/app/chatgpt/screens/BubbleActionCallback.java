package app.chatgpt.screens;

import com.torrydo.floatingbubbleview.ExpandableView;

public final class BubbleActionCallback implements ExpandableView.Action {
    /**
     * Opening and closing the expandable view need no reaction here, so both callbacks are empty.
     */
    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void onCloseExpandableView() {
    }

    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void onOpenExpandableView() {
    }

    @Override // com.torrydo.floatingbubbleview.ExpandableView.Action
    public final void popToBubble() {
        popToBubble();
    }
}
