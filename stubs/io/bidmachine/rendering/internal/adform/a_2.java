// Stand-in for an obfuscated class of the BidMachine rendering SDK: only the members this app calls.
package io.bidmachine.rendering.internal.adform;

public class a_2 {
}
