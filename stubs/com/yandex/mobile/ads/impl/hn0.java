// Stand-in for an obfuscated class of the Yandex Mobile Ads SDK: only the members this app calls.
package com.yandex.mobile.ads.impl;

public class hn0 {
}
