/*
 * Declares a single method for reloading the hosting page; ActivityActionRunnable calls it with
 * mode 1.
 */
package app.chatgpt.screens;

/** What the page's bridge asks of the web view that hosts it. */
public interface BridgeController {
    void refreshPage(int mode);
}
