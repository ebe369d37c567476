// Stand-in for an obfuscated class of a bundled ad library (a creative's click handler): only the members this app calls.
package t4;

public class k_2 {
    public Settings d;
    public Creative c;

    public static class Settings {
        public boolean l;
    }

    public static class Creative {
        public Item e() {
            return null;
        }
    }

    public static class Item {
        public String c;
        public String e;
    }
}
