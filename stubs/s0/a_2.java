// Stand-in for an obfuscated helper of a bundled library: only the members this app calls.
package s0;

public final class a_2 {
    public static void x(Object value) {
    }
}
