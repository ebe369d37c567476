// Stand-in for the AppLovin SDK's AppLovinSdk: only the members this app calls.
package com.applovin.sdk;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
