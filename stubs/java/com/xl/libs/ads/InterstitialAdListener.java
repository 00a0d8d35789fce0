/*
 * Stand-in for the ads library's interstitial listener, which is not served here.
 */
package com.xl.libs.ads;

import com.mopub.mobileads.MoPubInterstitial;

public interface InterstitialAdListener {
    void onFailedToLoad();

    void onInterstitialLoaded(MoPubInterstitial interstitial);
}
