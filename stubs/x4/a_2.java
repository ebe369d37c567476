// Stand-in for FastAdapter's item as obfuscated in a bundled library: only the members this app calls.
package x4;

public class a_2<Holder, Item> {
    public boolean b;
}
