// Stand-in for the Amazon DTB SDK's AdRegistration: only the members this app calls.
package com.amazon.device.ads;

public class AdRegistration {
}
