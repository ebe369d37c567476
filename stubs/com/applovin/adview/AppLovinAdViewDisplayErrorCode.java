// Stand-in for the AppLovin SDK's AppLovinAdViewDisplayErrorCode: only the members this app calls.
package com.applovin.adview;

public class AppLovinAdViewDisplayErrorCode {
}
