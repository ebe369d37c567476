// Stand-in for a bundled library's element type (elements.Element): only the members this app calls.
package elements;

public class Element {
}
