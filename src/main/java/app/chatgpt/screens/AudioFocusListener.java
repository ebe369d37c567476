/*
 * Pauses and resumes the service's speech recognition as audio focus is lost and regained, so
 * another recognizer can hold the microphone in between. The busy flag on the shared
 * HotwordService records whether the pause is in effect.
 */
package app.chatgpt.screens;

import android.media.AudioManager;
import android.util.Log;

import gpt.voice.chatgpt.HotwordService;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final HotwordService service;

    public AudioFocusListener(HotwordService service) {
        this.service = service;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        // On a transient loss recognition stops and busy records the pause.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d("HotwordService", "Microphone may be in use by Google speech recognizer service");
            service.busy = true;
            service.speechService.stop();
            return;
        }
        // Only AUDIOFOCUS_GAIN resumes; permanent loss, ducking and other values change
        // nothing.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        Log.d("HotwordService", "Microphone is no longer in use by Google speech recognizer service");
        service.busy = false;
        // A failed restart is logged and swallowed, and busy stays false since it was cleared just
        // above.
        try {
            service.speechService.startListening(service);
        } catch (Exception e) {
            Log.e("HotwordService", "cannot start listening: " + e.getMessage());
        }
    }
}
