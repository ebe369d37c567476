/*
 * Shares text as plain text with another app: an ACTION_SEND intent wrapped in an untitled chooser
 * and started from the bridge's activity.
 */
package app.dispatch;

import android.content.Intent;

import app.chatgpt.screens.WebAppBridge;

/** Kind 6: shares an answer's text with another app. */
public final class ShareTextTask implements Runnable {
    public final int kind;
    public final WebAppBridge bridge;
    public final String text;

    public ShareTextTask(int kind, WebAppBridge bridge, String text) {
        this.kind = kind;
        this.bridge = bridge;
        this.text = text;
    }

    @Override
    public void run() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears on every share, even if an app was picked before.
        bridge.getActivity().startActivity(Intent.createChooser(send, null));
    }
}
