/*
 * Maps a menu option number to a MainActivity action. Option select and option click callbacks
 * both go through dispatchAction. Option 0 runs the default action, 1 searches the web, 2 opens
 * text input, 3 starts listening, 4 opens the image picker and 5 starts continuous mode. Any other
 * number only resets the mode flags.
 */
package app.chatgpt.screens;

import com.github.dhaval2404.imagepicker.ImagePicker;

import gpt.voice.chatgpt.MainActivity;
import menu.OptionClickListener;
import menu.OptionSelectListener;

public final class MenuActionHandler implements OptionSelectListener, OptionClickListener {
    public final MainActivity activity;

    public MenuActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void dispatchAction(int option) {
        // Every option first clears continuousModeActive. continuousModeSelected survives only
        // options 3 and 5, so choosing option 2, for example, leaves continuous mode fully off.
        this.activity.continuousModeActive = false;
        if (option != 3 && option != 5) {
            this.activity.continuousModeSelected = false;
        }
        if (option != 0) {
            if (option != 1) {
                if (option != 2) {
                    if (option != 3) {
                        if (option != 4) {
                            if (option == 5) {
                                this.activity.startContinuousMode();
                                this.activity.continuousModeSelected = true;
                                return;
                            }
                            return;
                        }
                        // Opens the image picker with cropping, compress(2048) and results capped
                        // at 2060 by 2060 pixels.
                        ImagePicker.with(this.activity).crop().compress(2048).maxResultSize(2060, 2060).start();
                        return;
                    }
                    // Listening re-enters active continuous mode only if option 5 set it as
                    // selected earlier and no other option has cleared it since.
                    if (this.activity.continuousModeSelected) {
                        this.activity.continuousModeActive = true;
                    }
                    this.activity.startListening();
                    return;
                }
                this.activity.openTextInput();
                return;
            }
            this.activity.searchWeb();
            return;
        }
        this.activity.runDefaultAction();
    }

    @Override // menu.OptionSelectListener
    public final void onOptionSelected(int option) {
        dispatchAction(option);
    }

    @Override // menu.OptionClickListener
    public final void onOptionClicked(int option) {
        dispatchAction(option);
    }
}
