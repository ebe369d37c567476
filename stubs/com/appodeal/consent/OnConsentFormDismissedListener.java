// Stand-in for the Appodeal consent SDK's OnConsentFormDismissedListener: only the members this app calls.
package com.appodeal.consent;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(ConsentManagerError error);
}
