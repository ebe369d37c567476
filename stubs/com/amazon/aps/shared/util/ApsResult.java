// Stand-in for the Amazon APS SDK's ApsResult: only the members this app calls.
package com.amazon.aps.shared.util;

public class ApsResult {
}
