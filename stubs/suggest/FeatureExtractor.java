// Stand-in for the Facebook SDK's suggested-events feature extractor under its renamed name: only the members this app calls.
package suggest;

import org.json.JSONObject;

public final class FeatureExtractor {
    public static float[] getDenseFeatures(String appName, JSONObject viewData) {
        return null;
    }

    /**
     * Always null in this stub, whereas the SDK's version joins its three arguments into lowercase
     * text.
     */
    public static String getTextFeature(String buttonText, String screenName, String appName) {
        return null;
    }

    public static void cacheFeatures(String event, String buttonText, float[] denseFeatures) {
    }
}
