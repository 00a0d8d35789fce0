/*
 * Stand-in for the ad networks behind the ads library (XlAds and its AdMob and MoPub
 * implementations), which are not served here. A banner is a plain view reading "Ad"; an
 * interstitial is the stand-in MoPubInterstitial, loaded at once.
 */
package com.xl.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.mobileads.MoPubInterstitial;
import com.xl.libs.ads.enums.AdType;

/**
 * Log output appears only after setDebugMode(true). Every availability check answers true, and
 * prefetch, pause and destroy do nothing, so AdMob and MoPubAds behave alike.
 */
public abstract class XlAds {

    private boolean mDebugMode;

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void log(String message) {
        if (mDebugMode) {
            Log.d(AdManager.TAG, message);
        }
    }

    public boolean isInterstitialAdAvailable() {
        return true;
    }

    public boolean isInterstitialLandscapeAdAvailable() {
        return true;
    }

    public void loadInterstitialAd(Activity activity, InterstitialAdListener listener) {
        listener.onInterstitialLoaded(new MoPubInterstitial(activity));
    }

    public void loadInterstitialLandscapeAd(Activity activity, InterstitialAdListener listener) {
        loadInterstitialAd(activity, listener);
    }

    public void prefetchAds(Activity activity) {
    }

    public void prefetchLandscapeAds(Activity activity) {
    }

    public void showAd(Context context, ViewGroup viewGroup, AdType adType, XlAdListener listener) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        viewGroup.removeAllViews();
        viewGroup.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showInterstitialAd(Context context, ViewGroup viewGroup, InterstitialAdListener listener) {
        loadInterstitialAd((Activity) context, listener);
    }

    public void showInterstitialAdOnReady(Activity activity, OnAdDismissed listener) {
        new MoPubInterstitial(activity).show();
    }

    public void showInterstitialLandscapeAdOnReady(Activity activity, OnAdDismissed listener) {
        showInterstitialAdOnReady(activity, listener);
    }

    public void pause() {
    }

    public void destroyBannerAd() {
    }

    public void destroy() {
    }
}
