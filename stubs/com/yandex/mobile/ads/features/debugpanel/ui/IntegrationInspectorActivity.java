// Stand-in for the Yandex Mobile Ads SDK's IntegrationInspectorActivity: only the members this app calls.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.view.View;

public class IntegrationInspectorActivity {
    public static void d(IntegrationInspectorActivity activity, View view) {
    }
}
