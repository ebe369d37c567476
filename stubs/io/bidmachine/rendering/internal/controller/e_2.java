// Stand-in for an obfuscated class of the BidMachine rendering SDK: only the members this app calls.
package io.bidmachine.rendering.internal.controller;

import android.view.View;
import io.bidmachine.rendering.internal.adform.a_2;

public class e_2 {
    public static void b(a_2 adForm, View view) {
    }
}
