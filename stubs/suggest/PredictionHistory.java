// Stand-in for the Facebook SDK's suggested-events prediction history under its renamed name: only the members this app calls.
package suggest;

public final class PredictionHistory {
    /**
     * Does nothing in this stub, whereas the SDK's version records the event predicted for the
     * view path.
     */
    public static void addPrediction(String pathId, String event) {
    }
}
