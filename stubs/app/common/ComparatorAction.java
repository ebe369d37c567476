// Stand-in for the comparators of the ad SDK's debug screen (kinds 7 and 8): only the members
// this app calls. Kind 7 sorts by the items' text, kind 8 in reverse.
package app.common;

import java.util.Comparator;

public final class ComparatorAction implements Comparator<Object> {
    public final int kind;

    public ComparatorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        int order = String.valueOf(a).compareTo(String.valueOf(b));
        return kind == 7 ? order : -order;
    }
}
