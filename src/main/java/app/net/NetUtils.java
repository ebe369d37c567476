/*
 * Wraps OkHttp's MediaType.parse, which returns null rather than throwing for text that is not a
 * valid media type.
 */
package app.net;

import okhttp3.MediaType;

public final class NetUtils {
    private NetUtils() {
    }

    public static MediaType parseMediaType(String type) {
        return MediaType.parse(type);
    }
}
