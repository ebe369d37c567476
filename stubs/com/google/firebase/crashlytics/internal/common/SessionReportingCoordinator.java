// Stand-in for Firebase Crashlytics' SessionReportingCoordinator: only the members this app calls.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static boolean b(SessionReportingCoordinator coordinator, Task<?> task) {
        return false;
    }
}
