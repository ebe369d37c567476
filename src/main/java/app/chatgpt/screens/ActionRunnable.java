/*
 * Runs one step of a chain of permission checks on the owning fragment's activity. Each check is
 * handed a new ActionRunnable carrying the following step. Both chains end in the default branch,
 * so steps 5 and 6 both call finishChecks.
 */
package app.chatgpt.screens;

// Steps chain through the activity: 0 -> 3 -> 5 and 2 -> 4 -> 6.
public final class ActionRunnable implements Runnable {
    public final int step;
    public final SettingsFragment owner;

    public ActionRunnable(SettingsFragment owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.step) {
            case 0:
                this.owner.activity.runAfterOverlayCheck(new ActionRunnable(this.owner, 3));
                return;
            case 1:
                this.owner.activity.runWithoutChecks();
                return;
            case 2:
                this.owner.activity.runAfterOverlayCheck(new ActionRunnable(this.owner, 4));
                return;
            case 3:
                this.owner.activity.runAfterMicrophoneCheck(new ActionRunnable(this.owner, 5));
                return;
            case 4:
                this.owner.activity.runAfterMicrophoneCheck(new ActionRunnable(this.owner, 6));
                return;
            case 5:
            // Step 6 lands here, and so does any number above 6 or below 0.
            default:
                this.owner.activity.finishChecks();
                return;
        }
    }
}
