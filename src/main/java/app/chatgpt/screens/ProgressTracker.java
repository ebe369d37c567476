/*
 * Keeps a seek bar's latest progress and writes it back to the bar when a drag ends.
 */
package app.chatgpt.screens;

import android.widget.SeekBar;

public final class ProgressTracker implements SeekBar.OnSeekBarChangeListener {
    /**
     * The value 10 is used only if a drag ends before any progress change has been reported.
     */
    public int progress = 10;
    public final SeekBar seekBar;

    public ProgressTracker(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // On release the bar is set to the last progress reported through onProgressChanged.
        this.seekBar.setProgress(this.progress);
    }
}
