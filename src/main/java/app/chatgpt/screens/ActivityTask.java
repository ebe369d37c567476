package app.chatgpt.screens;

import gpt.voice.chatgpt.MainActivity;

final public class ActivityTask implements Runnable
{
    public final ActivityController activity;
    public final int caseIndex;

    public ActivityTask(ActivityController activity,int caseIndex)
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
        switch (caseIndex)
        {

            case 0:
                ((MainActivity) activity.callback).updateUi();
                break;
            case 1:
               ((MainActivity) activity.callback).updateUi();
               break;
            case 2:
               ((MainActivity) activity.callback).updateUi();
               break;
            case 3:
               ((MainActivity) activity.callback).updateUi();
               break;
            case 4:
               ((MainActivity) activity.callback).updateUi();
               break;
            default:
               ((MainActivity) activity.callback).updateUi();
               break;
        }
    }
}
