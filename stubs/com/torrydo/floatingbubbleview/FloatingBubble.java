// Stand-in for the floating-bubble library's FloatingBubble (com.torrydo.floatingbubbleview), which
// no registry here serves: only the members this app calls. FloatingBubbleService draws the bubble.
package com.torrydo.floatingbubbleview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FloatingBubble {
    private FloatingBubble() {
    }

    /** Handed to FloatingBubbleService.setupBubble; the app calls nothing on it. */
    public interface Action {
    }

    /** Touches on the bubble: a tap is onClick; positions are screen pixels. */
    public interface TouchEvent {
        void onClick();

        void onDestroy();

        void onDown(int x, int y);

        void onMove(int x, int y);

        void onUp(int x, int y);
    }

    /** What the bubble looks like and who hears its touches. */
    public static final class Builder {
        final Context context;
        int drawable;
        int widthDp = 60;
        int heightDp = 60;
        int startX;
        int startY;
        boolean animateToEdge;
        final List<TouchEvent> touchEvents = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBubble(int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setBubbleSizeDp(int width, int height) {
            widthDp = width;
            heightDp = height;
            return this;
        }

        public Builder setStartPoint(int x, int y) {
            startX = x;
            startY = y;
            return this;
        }

        /** When the bubble is let go after a drag it moves to the nearer side of the screen. */
        public Builder enableAnimateToEdge(boolean enabled) {
            animateToEdge = enabled;
            return this;
        }

        public Builder addFloatingBubbleTouchListener(TouchEvent touchEvent) {
            touchEvents.add(touchEvent);
            return this;
        }

        // The close bubble and the bottom background: the app turns them off, and this stand-in
        // draws neither.
        public Builder setCloseBubbleSizeDp(int width, int height) {
            return this;
        }

        public Builder setCloseBubbleStyle(Integer style) {
            return this;
        }

        public Builder enableCloseIcon(boolean enabled) {
            return this;
        }

        public Builder bottomBackground(boolean enabled) {
            return this;
        }
    }
}
