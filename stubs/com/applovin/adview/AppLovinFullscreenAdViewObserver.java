// Stand-in for the AppLovin SDK's AppLovinFullscreenAdViewObserver; the app overrides none of its methods: only the members this app calls.
package com.applovin.adview;

public interface AppLovinFullscreenAdViewObserver {
}
