// Stand-in for Firebase Crashlytics' CrashlyticsRegistrar: only the members this app calls.
package com.google.firebase.crashlytics;

import components.ComponentHost;

public class CrashlyticsRegistrar {
    public static Object a(CrashlyticsRegistrar registrar, ComponentHost container) {
        return null;
    }
}
