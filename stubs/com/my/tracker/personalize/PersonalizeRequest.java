// Stand-in for the myTracker SDK's PersonalizeRequest: only the members this app calls.
package com.my.tracker.personalize;

public class PersonalizeRequest {
}
