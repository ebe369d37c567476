// Stand-in for an obfuscated class of the BidMachine SDK's bundled media3 UI: only the members this app calls.
package io.bidmachine.media3.ui;

import android.view.View;

public class j_2 {
    public static void b(j_2 self, View view) {
    }
}
