/*
 * Removes fixed counts of characters from both ends of a string.
 */
package app.text;

/** Text cleanup for what page scripts return. */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** Drops the given number of characters at the start and at the end (a result's quotes). */
    public static String format(int start, int end, String text) {
        // A text shorter than start + end gives an empty string instead of throwing: format(1, 1,
        // ...) turns a four-character "hi" with its quotes into hi, and a one-character text into
        // an empty string.
        return text.length() < start + end ? "" : text.substring(start, text.length() - end);
    }
}
