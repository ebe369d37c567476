// Stand-in for the Appodeal SDK's AdUnitParams: only the members this app calls.
package com.appodeal.ads;

public class AdUnitParams {
}
