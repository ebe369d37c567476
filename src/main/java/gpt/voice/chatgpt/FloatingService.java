/*
 * Configures a floating-bubble service through three hooks from its base class: the bubble, an
 * expandable panel and the ongoing notification. The bubble is a 45 dp image starting at point (0,
 * 0) that animates to the screen edge and passes touches to a listener holding this service. The
 * panel inflates a custom layout, and its collapse button gets the library's action object. The
 * notification is given minimum priority.
 */
package gpt.voice.chatgpt;

import app.chatgpt.screens.MultiClickListener;
import app.chatgpt.screens.FloatingServiceTouchListener;
import app.chatgpt.screens.EmptyExpandableAction;

import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.torrydo.floatingbubbleview.ExpandableView;
import com.torrydo.floatingbubbleview.FloatingBubble;
import com.torrydo.floatingbubbleview.FloatingBubbleService;

public class FloatingService extends FloatingBubbleService {

    public static final int DEFAULT_MODE = 0;

    public Context appContext;

    @Override
    public final FloatingBubble.Builder setupBubble(FloatingBubble.Action action) {

        // The application context is kept rather than the service itself.
        appContext = getApplicationContext();

        Log.d("FloatingService", "Layout inflated and button found");

        return new FloatingBubble.Builder(this)
                .setBubble(R.drawable.bubbleimage)
                .setBubbleSizeDp(45, 45)
                .setStartPoint(0, 0)
                .enableAnimateToEdge(true)
                .addFloatingBubbleTouchListener(new FloatingServiceTouchListener(this))
                .setCloseBubbleSizeDp(40, 40)
                .setCloseBubbleStyle(null)
                .enableCloseIcon(false)
                .bottomBackground(false);
    }

    @Override
    public final ExpandableView.Builder setupExpandableView(ExpandableView.Action action) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout parameters on the root are not applied until the
        // library attaches the view.
        View view = inflater.inflate(R.layout.expandalbe_custom_layout, null);


        // The listener gets the panel's action object with mode DEFAULT_MODE (0), where
        // HotwordService passes 1 to the same listener class.
        view.findViewById(R.id.collapseBtn).setOnClickListener(new MultiClickListener(DEFAULT_MODE, this, action));

        return new ExpandableView.Builder(this)
                .setExpandableView(view)
                .setDimAmount(0.8f)
                .addExpandableViewListener(new EmptyExpandableAction())
                .setExpandableViewStyle(null);
    }

    @Override
    public final Notification setupNotificationBuilder(String channelId) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // Ongoing keeps the user from swiping the notification away while the bubble is shown.
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_notifications_black_24dp);
        builder.setContentTitle(getString(R.string.floating_view));
        // Minimum priority keeps the notification low in the shade; on newer Android versions the
        // channel's importance governs instead.
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        return builder.build();
    }

}
