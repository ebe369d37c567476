// Stand-in for the floating-bubble library's FloatingBubbleService (com.torrydo.floatingbubbleview),
// which no registry here serves: only the members this app calls. On a start it posts the
// subclass's notification as a foreground service and shows the bubble over other apps through
// the WindowManager: the bubble can be dragged, a tap runs the touch listeners' onClick and then
// opens the expandable view (when the subclass made one) in the bubble's place, until popToBubble.
package com.torrydo.floatingbubbleview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public abstract class FloatingBubbleService extends Service {
    static final String CHANNEL_ID = "floating_bubble";
    static final int NOTIFICATION_ID = 4501;

    WindowManager windowManager;
    FloatingBubble.Builder bubbleBuilder;
    ExpandableView.Builder expandableBuilder;
    View bubble;
    WindowManager.LayoutParams bubbleParams;
    boolean expanded;

    public abstract FloatingBubble.Builder setupBubble(FloatingBubble.Action action);

    public abstract ExpandableView.Builder setupExpandableView(ExpandableView.Action action);

    public abstract Notification setupNotificationBuilder(String channelId);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Floating bubble",
                    NotificationManager.IMPORTANCE_MIN));
        }
        startForeground(NOTIFICATION_ID, setupNotificationBuilder(CHANNEL_ID));
        removeViews();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        bubbleBuilder = setupBubble(new FloatingBubble.Action() {
        });
        expandableBuilder = setupExpandableView(new ExpandableView.Action() {
            @Override
            public void onOpenExpandableView() {
                expand();
            }

            @Override
            public void onCloseExpandableView() {
                popToBubble();
            }

            @Override
            public void popToBubble() {
                collapse();
            }
        });
        showBubble();
        return START_STICKY;
    }

    /**
     * Posts the notification of setupNotificationBuilder again with another title and text (shown
     * so from Android 7, which draws a notification from these extras).
     */
    public void updateNotification(String title, String text) {
        Notification notification = setupNotificationBuilder(CHANNEL_ID);
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        removeViews();
        super.onDestroy();
    }

    void showBubble() {
        ImageView view = new ImageView(this);
        view.setImageResource(bubbleBuilder.drawable);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bubbleParams = overlayParams(dp(bubbleBuilder.widthDp), dp(bubbleBuilder.heightDp));
        bubbleParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bubbleParams.x = bubbleBuilder.startX;
        bubbleParams.y = bubbleBuilder.startY;
        view.setOnTouchListener(new Drag());
        view.setOnClickListener(v -> {
            for (FloatingBubble.TouchEvent touchEvent : bubbleBuilder.touchEvents) {
                touchEvent.onClick();
            }
            expand();
        });
        windowManager.addView(view, bubbleParams);
        bubble = view;
    }

    void expand() {
        if (expanded || expandableBuilder == null || expandableBuilder.view == null) {
            return;
        }
        WindowManager.LayoutParams params = overlayParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = expandableBuilder.dimAmount;
        params.gravity = Gravity.CENTER;
        bubble.setVisibility(View.GONE);
        windowManager.addView(expandableBuilder.view, params);
        expanded = true;
        for (ExpandableView.Action listener : expandableBuilder.listeners) {
            listener.onOpenExpandableView();
        }
    }

    void collapse() {
        if (!expanded) {
            return;
        }
        windowManager.removeView(expandableBuilder.view);
        expanded = false;
        bubble.setVisibility(View.VISIBLE);
        for (ExpandableView.Action listener : expandableBuilder.listeners) {
            listener.onCloseExpandableView();
        }
    }

    void removeViews() {
        if (bubble == null) {
            return;
        }
        if (expanded) {
            windowManager.removeView(expandableBuilder.view);
            expanded = false;
        }
        windowManager.removeView(bubble);
        bubble = null;
        for (FloatingBubble.TouchEvent touchEvent : bubbleBuilder.touchEvents) {
            touchEvent.onDestroy();
        }
    }

    WindowManager.LayoutParams overlayParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Moves the bubble with the finger; a touch that doesn't move is a tap (performClick). */
    final class Drag implements View.OnTouchListener {
        float downX;
        float downY;
        int startX;
        int startY;
        boolean moved;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = bubbleParams.x;
                    startY = bubbleParams.y;
                    moved = false;
                    for (FloatingBubble.TouchEvent touchEvent : bubbleBuilder.touchEvents) {
                        touchEvent.onDown(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    moved |= Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                    if (moved) {
                        bubbleParams.x = startX + Math.round(event.getRawX() - downX);
                        bubbleParams.y = startY + Math.round(event.getRawY() - downY);
                        windowManager.updateViewLayout(view, bubbleParams);
                    }
                    for (FloatingBubble.TouchEvent touchEvent : bubbleBuilder.touchEvents) {
                        touchEvent.onMove(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    for (FloatingBubble.TouchEvent touchEvent : bubbleBuilder.touchEvents) {
                        touchEvent.onUp(x, y);
                    }
                    if (!moved) {
                        view.performClick();
                    } else if (bubbleBuilder.animateToEdge) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        boolean left = bubbleParams.x + view.getWidth() / 2 < screenWidth / 2;
                        // The bubble jumps to the edge here in a single layout update, where the
                        // library's own service slides it there with an animation.
                        bubbleParams.x = left ? 0 : screenWidth - view.getWidth();
                        windowManager.updateViewLayout(view, bubbleParams);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
