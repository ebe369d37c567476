// Stand-in for the Appodeal SDK's UnifiedRewardedCallback: only the members this app calls.
package com.appodeal.ads.unified;

public class UnifiedRewardedCallback {
}
