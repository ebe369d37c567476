// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads;

public class m2_2 {
    public Notifier a;

    public static class Notifier {
        public void k(J1_2 request, O0_2 loadTask) {
        }
    }
}
