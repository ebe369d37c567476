// Stand-in for the AppLovin SDK's AppLovinAd; the app overrides none of its methods: only the members this app calls.
package com.applovin.sdk;

public interface AppLovinAd {
}
