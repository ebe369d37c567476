// Stand-in for the Adjust SDK's AdjustAttribution: only the members this app calls.
package com.adjust.sdk;

public class AdjustAttribution {
}
