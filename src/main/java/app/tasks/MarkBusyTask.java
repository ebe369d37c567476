/*
 * Calls setBusy(true) on the bridge each time it runs, whatever kind it was built with.
 */
package app.tasks;

import app.chatgpt.screens.WebAppBridge;

/** Kind 16: the page reports that the chat is answering. */
public final class MarkBusyTask implements Runnable {
    public final WebAppBridge bridge;
    public final int kind;

    public MarkBusyTask(WebAppBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        bridge.setBusy(true);
    }
}
