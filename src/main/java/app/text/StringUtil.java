/*
 * Plain concatenation; a null argument becomes the text null, as with Java's + operator.
 */
package app.text;

public final class StringUtil {
    /** Joins two strings, as in "first 40 characters" + "...". */
    public static String join(String first, String second) {
        return first + second;
    }
}
