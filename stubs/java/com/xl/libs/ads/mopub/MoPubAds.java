/*
 * Stand-in for the ads library's MoPub network, which is not served here: the plain ads of the
 * stand-in XlAds.
 */
package com.xl.libs.ads.mopub;

import android.content.Context;

import com.xl.libs.ads.XlAds;

public class MoPubAds extends XlAds {

    public MoPubAds(Context context) {
    }
}
