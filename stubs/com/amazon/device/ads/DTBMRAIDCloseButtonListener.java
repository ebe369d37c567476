// Stand-in for the Amazon DTB SDK's DTBMRAIDCloseButtonListener: only the members this app calls.
package com.amazon.device.ads;

public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}
