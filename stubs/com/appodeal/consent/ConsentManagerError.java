// Stand-in for the Appodeal consent SDK's ConsentManagerError: only the members this app calls.
package com.appodeal.consent;

public class ConsentManagerError {
}
