package recognition;

/** Text that a recognizer found (in speech or in an image). */
public final class RecognizedText {
    public final String text;

    public RecognizedText(String text) {
        this.text = text;
    }
}
