/*
 * Stand-in for the ads library's AdMob network, which is not served here: the plain ads of the
 * stand-in XlAds.
 */
package com.xl.libs.ads.admob;

import android.content.Context;

import com.xl.libs.ads.XlAds;

public class AdMob extends XlAds {

    public AdMob(Context context, AdMobKey key) {
    }
}
