// Stand-in for Google Mobile Ads' RewardItem: only the members this app calls.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
