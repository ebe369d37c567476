// Stand-in for an obfuscated end-icon delegate of Material's text field (material 1.1.0 keeps its own package-private): only the members this app calls.
package com.google.android.material.textfield;

import android.widget.EditText;

public class q_2 {
    public EditText f;

    public void q() {
    }
}
