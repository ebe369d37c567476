// Stand-in for the myTarget SDK's InstreamAudioAd: only the members this app calls.
package com.my.target.instreamads;

import com.my.target.c3_2;
import com.my.target.m_2;

public class InstreamAudioAd {
    public static void a(InstreamAudioAd ad, c3_2 item, m_2 status) {
    }
}
