package app.chatgpt.screens;

import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import app.speech.ServiceHolder;
import tts.TtsHolder;

/**
 * Kind 0 drives the TTS speech rate and its label. Any other kind relays events to a
 * SeekBarPreference.
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    public SeekBarHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    private final void notifyChanged(SeekBar seekBar) {
    }

    private final void persistValue(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.kind) {
            case 0:
                ServiceHolder serviceHolder = ServiceHolder.getInstance();
                // Progress is in hundredths of the rate: 150 gives 1.5 and the label "1.5x".
                float f = ((float) i) / 100.0f;
                TtsHolder ttsHolder = (TtsHolder) serviceHolder.tts;
                ttsHolder.speechRate = f;
                TextToSpeech textToSpeech = ttsHolder.textToSpeech;
                // The rate is stored on the holder even when no engine exists yet.
                if (textToSpeech != null) {
                    textToSpeech.setSpeechRate(f);
                }
                ((TextView) this.owner).setText(f + "x");
                return;
            default:
                SeekBarPreference presetPreference = (SeekBarPreference) this.owner;
                // T is true only between start and stop of a drag. Outside a drag, user changes go
                // straight to B(); during one, only the shown number updates.
                if (z && (presetPreference.Y || !presetPreference.T)) {
                    presetPreference.B(seekBar);
                    return;
                }
                int i2 = presetPreference.Q;
                // The bar counts from 0, so Q is added back: Q = 10 and progress 5 show 15.
                int i3 = i2 + i;
                TextView textView = presetPreference.V;
                if (textView != null) {
                    textView.setText(String.valueOf(i3));
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((SeekBarPreference) this.owner).T = true;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            default:
                SeekBarPreference presetPreference = (SeekBarPreference) this.owner;
                presetPreference.T = false;
                // On release, B() runs only when the offset value differs from P.
                if (seekBar.getProgress() + presetPreference.Q != presetPreference.P) {
                    presetPreference.B(seekBar);
                    return;
                }
                return;
        }
    }
}
