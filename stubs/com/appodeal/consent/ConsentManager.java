// Stand-in for the Appodeal consent SDK's ConsentManager: only the members this app calls.
package com.appodeal.consent;

public final class ConsentManager {
    public static void a(OnConsentFormDismissedListener listener, ConsentManagerError error) {
    }
}
