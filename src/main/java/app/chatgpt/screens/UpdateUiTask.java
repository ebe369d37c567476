/*
 * A Runnable that, each time it runs, refreshes the UI of the MainActivity held as
 * activity.callback by calling its updateUi.
 */
package app.chatgpt.screens;

import gpt.voice.chatgpt.MainActivity;

final public class UpdateUiTask implements Runnable
{
    public final ActivityController activity;
    public final int caseIndex;

    public UpdateUiTask(ActivityController activity,int caseIndex)
    {
        this.caseIndex=caseIndex;
        this.activity=activity;
    }
    @Override
    public final void run()
    {
        // Every caseIndex, including unknown ones, calls updateUi, so the index does not change
        // behaviour. activity.callback must be a MainActivity, or the cast throws
        // ClassCastException.
        ((MainActivity) activity.callback).updateUi();
    }
}
