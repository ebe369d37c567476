// Stand-in for the Appodeal SDK's ContextProvider; the app overrides none of its methods: only the members this app calls.
package com.appodeal.ads.modules.common.internal.context;

public interface ContextProvider {
}
