// Stand-in for the AppLovin SDK's AppLovinAdView: only the members this app calls.
package com.applovin.adview;

public class AppLovinAdView {
}
