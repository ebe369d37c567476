// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy: only the members this app calls.
package com.google.firebase.crashlytics.internal;

import deferred.ComponentProvider;

public class CrashlyticsNativeComponentDeferredProxy {
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, ComponentProvider provider) {
    }
}
