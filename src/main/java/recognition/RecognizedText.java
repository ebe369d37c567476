/*
 * A mutable holder; text is null until assigned.
 */
package recognition;

/** Text that a recognizer found. */
public final class RecognizedText {
    public String text;
}
