/*
 * Lifecycle callbacks that act only on creation: each new activity's content view gets an insets
 * listener, and the other callbacks are empty. The listener runs whenever insets are dispatched,
 * so the padding follows rotation and bar changes.
 */
package v8;

import android.app.Activity;
import android.app.Application;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

/**
 * From API 35 every activity is drawn edge to edge: each activity's content is padded by the
 * system bars and the display cutout so that nothing lies under them.
 */
public final class EdgeToEdgeCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        View content = activity.findViewById(android.R.id.content);
        content.setOnApplyWindowInsetsListener((view, insets) -> {
            // Combining the types asks for their union, the larger value on each side. A 24 px
            // status bar with a 32 px cutout gives a top padding of 32.
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            // setPadding replaces any padding the content view had before.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returning the insets unconsumed lets child views still see them.
            return insets;
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
