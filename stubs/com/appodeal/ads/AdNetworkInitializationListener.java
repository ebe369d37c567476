// Stand-in for the Appodeal SDK's AdNetworkInitializationListener; the app overrides none of its methods: only the members this app calls.
package com.appodeal.ads;

public interface AdNetworkInitializationListener {
}
