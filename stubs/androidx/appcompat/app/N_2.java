// Stand-in for an obfuscated class of the Appodeal SDK that R8 moved into this package (it is no appcompat class): only the members this app calls.
package androidx.appcompat.app;

public class N_2 {
    public Object b;
}
