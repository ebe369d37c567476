// Stand-in for the Appodeal SDK's Log: only the members this app calls.
package com.appodeal.ads.utils;

public final class Log {
    public static void log(Throwable throwable) {
    }

    public static void log(String tag, String type, String message) {
    }
}
