/*
 * Speech-rate changes are written to the TTS holder in ServiceHolder even when no engine exists
 * yet, and pushed to the engine when one does.
 */
package app.chatgpt.screens;

import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.TextView;

import app.speech.ServiceHolder;
import tts.TtsHolder;

/**
 * Kind 0 drives the TTS speech rate and its label; other kinds do nothing (SeekBarPreference
 * listens to its seek bar by itself).
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * For kind 0, owner must be a TextView, and it is cast on every progress change.
     */
    public final Object owner;

    public SeekBarHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void notifyChanged(SeekBar seekBar) {
    }

    private final void persistValue(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                ServiceHolder serviceHolder = ServiceHolder.getInstance();
                // Progress is read as hundredths. For example, 150 gives 1.5f and the label
                // "1.5x", 100 gives "1.0x", and 0 gives 0.0f.
                float rate = progress / 100.0f;
                TtsHolder ttsHolder = (TtsHolder) serviceHolder.tts;
                ttsHolder.speechRate = rate;
                TextToSpeech textToSpeech = ttsHolder.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.setSpeechRate(rate);
                }
                ((TextView) this.owner).setText(rate + "x");
                return;
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
