// Stand-in for the myTarget SDK's InstreamAd: only the members this app calls.
package com.my.target.instreamads;

import com.my.target.m_2;
import com.my.target.u2;

public class InstreamAd {
    public static void a(InstreamAd ad, u2 item, m_2 status) {
    }
}
