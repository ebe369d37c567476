/*
 * Plain holder that pairs a text with a failure flag.
 */
package app.chatgpt.screens;

public final class PendingText {
    public String text;
    public boolean failed;

    public PendingText() {
    }
}
