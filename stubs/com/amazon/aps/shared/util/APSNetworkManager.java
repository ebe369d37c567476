// Stand-in for the Amazon APS SDK's APSNetworkManager: only the members this app calls.
package com.amazon.aps.shared.util;

public class APSNetworkManager {
    public static void a(APSNetworkManager manager, String first, String second, String third) {
    }
}
