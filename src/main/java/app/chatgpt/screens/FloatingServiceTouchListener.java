/*
 * Reacts to the floating bubble's touch events. A click brings MainActivity up from the service,
 * with an extra marking where it was started from. Destroy, up and down events are only printed to
 * standard output, and moves are ignored.
 */
package app.chatgpt.screens;

import android.content.Intent;

import com.torrydo.floatingbubbleview.FloatingBubble;

import gpt.voice.chatgpt.FloatingService;
import gpt.voice.chatgpt.MainActivity;

public final class FloatingServiceTouchListener implements FloatingBubble.TouchEvent{
    public final FloatingService service;

    public FloatingServiceTouchListener (FloatingService service) {
        this.service=service;
    }

    @Override
    public final void onClick() {
        FloatingService service=this.service;
        // The intent is addressed through the service's appContext, but the activity is started
        // through the service itself.
        Intent intent= new Intent(service.appContext, MainActivity.class);
        // NEW_TASK is needed to start an activity from a Service context. SINGLE_TOP reuses
        // MainActivity if it is already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This extra lets MainActivity tell a launch from the bubble apart from a normal launch.
        intent.putExtra("started_from_service", true);
        service.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        System.out.println("on Destroy");
    }

    @Override
    public final void onUp(int x, int y) {
        System.out.println("onUp");
    }

    @Override
    public final void onDown(int x, int y) {
        System.out.println("onDown");
    }

    @Override
    public final void onMove(int x, int y) {
    }
}
