// Stand-in for the Adjust SDK's OnAttributionChangedListener: only the members this app calls.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
