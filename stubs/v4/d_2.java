// Stand-in for FastAdapter's adapter as obfuscated in a bundled library: only the members this app calls.
package v4;

import java.util.HashMap;
import java.util.Map;

public class d_2<Item, Adapter> {
    public final Map<Object, Object> o = new HashMap<>();

    public Object f(int position) {
        return null;
    }
}
