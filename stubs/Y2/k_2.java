// Stand-in for an obfuscated class of a bundled library (a bottom sheet): only the members this app calls.
package Y2;

public class k_2 {
    public void a(int state) {
    }
}
