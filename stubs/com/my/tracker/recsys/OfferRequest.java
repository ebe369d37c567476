// Stand-in for the myTracker SDK's OfferRequest: only the members this app calls.
package com.my.tracker.recsys;

import java.util.List;

public class OfferRequest {
    public static void b(OnCompleteListener listener, OfferRequest request, List<?> offers, String value) {
    }

    public interface OnCompleteListener {
    }
}
