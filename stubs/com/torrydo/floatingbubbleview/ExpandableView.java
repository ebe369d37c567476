// Stand-in for the floating-bubble library's ExpandableView (com.torrydo.floatingbubbleview), which
// no registry here serves: only the members this app calls. FloatingBubbleService shows the view.
package com.torrydo.floatingbubbleview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableView {
    private ExpandableView() {
    }

    /** Told when the view opens and closes; popToBubble closes it and shows the bubble again. */
    public interface Action {
        void onOpenExpandableView();

        void onCloseExpandableView();

        void popToBubble();
    }

    /** The view that a tap on the bubble opens, and who hears it open and close. */
    public static final class Builder {
        final Context context;
        View view;
        float dimAmount;
        final List<Action> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExpandableView(View view) {
            this.view = view;
            return this;
        }

        /** How much the screen behind the open view is darkened, 0 to 1. */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder addExpandableViewListener(Action listener) {
            listeners.add(listener);
            return this;
        }

        /** The app passes no style; this stand-in has none. */
        public Builder setExpandableViewStyle(Integer style) {
            return this;
        }
    }
}
