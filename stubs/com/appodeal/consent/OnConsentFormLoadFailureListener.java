// Stand-in for the Appodeal consent SDK's OnConsentFormLoadFailureListener: only the members this app calls.
package com.appodeal.consent;

public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(ConsentManagerError error);
}
