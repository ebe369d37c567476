// Stand-in for the Facebook SDK's suggested-events click listener under its renamed name: only the members this app calls.
package suggest;

public class PredictionClickListener {
    public String screenName;
}
