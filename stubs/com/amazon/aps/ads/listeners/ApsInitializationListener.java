// Stand-in for the Amazon APS SDK's ApsInitializationListener; the app overrides none of its methods: only the members this app calls.
package com.amazon.aps.ads.listeners;

public interface ApsInitializationListener {
}
