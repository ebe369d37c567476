// Stand-in for an obfuscated class of the myTracker SDK: only the members this app calls.
package com.my.tracker.obfuscated;

public class a1 {
}
