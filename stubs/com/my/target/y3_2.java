// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

public class y3_2 {
}
