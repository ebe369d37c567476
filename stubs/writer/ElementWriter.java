// Stand-in for a bundled library's element writer callback (writer.ElementWriter): only the members this app calls.
package writer;

import elements.Element;

public interface ElementWriter {
    void write(Element element, int position);
}
