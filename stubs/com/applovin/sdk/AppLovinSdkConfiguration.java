// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: only the members this app calls.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
