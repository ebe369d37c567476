/*
 * Holds a single callback object, set once at construction, for other code to read.
 */
package app.chatgpt.screens;

/** Hands UpdateUiTask the activity whose screen it brings up to date. */
public final class ActivityController {
    public final Object callback;

    public ActivityController(Object callback) {
        this.callback = callback;
    }
}
