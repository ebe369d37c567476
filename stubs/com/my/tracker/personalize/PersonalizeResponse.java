// Stand-in for the myTracker SDK's PersonalizeResponse: only the members this app calls.
package com.my.tracker.personalize;

public class PersonalizeResponse {
}
