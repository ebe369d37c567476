// Stand-in for an obfuscated list adapter of the Appodeal SDK's debug screen: only the members this app calls.
package com.appodeal.ads.utils.debug;

import android.content.Context;
import android.widget.ArrayAdapter;

public class b_2 extends ArrayAdapter<Object> {
    public b_2(Context context, int resource) {
        super(context, resource);
    }
}
