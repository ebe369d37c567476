// Stand-in for the BidMachine SDK's bundled media3 PlayerControlView: only the members this app calls.
package io.bidmachine.media3.ui;

import android.view.View;

public class PlayerControlView {
    public static void b(PlayerControlView self, View view) {
    }
}
