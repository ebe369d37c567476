/*
 * Handles taps on the floating bubble for HotwordService. A click pauses speech recognition,
 * brings MainActivity forward with an extra saying it came from the service, and schedules the
 * service's startListeningTask to resume listening. Down, up and destroy events are only printed
 * to standard output, and moves are ignored.
 */
package app.chatgpt.screens;

import android.content.Intent;

import com.torrydo.floatingbubbleview.FloatingBubble;

import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.MainActivity;

import recognition.SpeechService;

public final class BubbleTouchListener implements FloatingBubble.TouchEvent {
    public final HotwordService service;

    public BubbleTouchListener(HotwordService service) {
        this.service = service;
    }

    @Override // com.torrydo.floatingbubbleview.FloatingBubble.TouchEvent
    public final void onClick() {
        SpeechService session = this.service.speechService;
        // With no speech session nothing is stopped and listening is left unchanged.
        if (session != null) {
            session.stop();
            this.service.listening = true;
        }
        Intent intent = new Intent(this.service.getApplicationContext(), MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is on top. NEW_TASK is required to
        // start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("started_from_service", true);
        this.service.startActivity(intent);
        if (this.service.speechService != null) {
            // Removing any pending run first means repeated taps leave a single restart, 1.5
            // seconds after the latest tap; the field is read again, so a session cleared
            // meanwhile gets no restart.
            this.service.handler.removeCallbacks(this.service.startListeningTask);
            this.service.handler.postDelayed(this.service.startListeningTask, 1500L);
        }
    }

    @Override // com.torrydo.floatingbubbleview.FloatingBubble.TouchEvent
    public final void onDestroy() {
        System.out.println("on Destroy");
    }

    @Override // com.torrydo.floatingbubbleview.FloatingBubble.TouchEvent
    public final void onDown(int x, int y) {
        System.out.println("onDown");
    }

    @Override // com.torrydo.floatingbubbleview.FloatingBubble.TouchEvent
    public final void onMove(int x, int y) {
    }

    @Override // com.torrydo.floatingbubbleview.FloatingBubble.TouchEvent
    public final void onUp(int x, int y) {
        System.out.println("onUp");
    }
}
