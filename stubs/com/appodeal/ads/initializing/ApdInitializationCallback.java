// Stand-in for the Appodeal ad SDK's initialization callback: only the members this app calls.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List errors);
}
