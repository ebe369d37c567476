// Stand-in for the ad SDK's debug-list comparator (merged as app.common.ComparatorAction, kinds 7
// and 8) that DialogClickListener sorts the SDK's debug list with: plain, it keeps the order.
package app.common;

import java.util.Comparator;

public final class ComparatorAction implements Comparator<Object> {
    public final int kind;

    public ComparatorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return 0;
    }
}
