// Stand-in for the Facebook SDK's on-device model runner under its renamed name: only the members this app calls.
package model;

public final class ModelRunner {
    public static String[] predict(ModelTask task, float[][] denseFeatures, String[] textFeatures) {
        return null;
    }
}
