// Stand-in for the myTracker SDK's PersonalizeApiClient: only the members this app calls.
package com.my.tracker.personalize;

public class PersonalizeApiClient {
    public static void a(PersonalizeApiClient client, OnCompleteListener listener, PersonalizeRequest request, String value) {
    }

    public static void c(
            PersonalizeApiClient client,
            OnCompleteListener listener,
            PersonalizeRequest request,
            PersonalizeResponse response) {
    }

    public interface OnCompleteListener {
    }
}
