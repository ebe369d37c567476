// Stand-in for a bundled library's element formatter (elements.ElementFormatter): only the members this app calls.
package elements;

public final class ElementFormatter {
    private ElementFormatter() {
    }

    public static void append(Element element, StringBuilder out) {
    }
}
