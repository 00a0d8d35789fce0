/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
 * Each load answers on the main thread with one plain test ad (headline, body, call to action) made
 * here, or, while failLoads is set, with a failure.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    /** Makes every load fail, so that the failure branch of the caller runs. */
    public static boolean failLoads = false;

    private final NativeAd.OnNativeAdLoadedListener mNativeAdListener;
    private final AdListener mAdListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        mNativeAdListener = nativeAdListener;
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(new LoadAdError());
                    }
                } else if (mNativeAdListener != null) {
                    mNativeAdListener.onNativeAdLoaded(new NativeAd("Test ad", "A plain test ad.", "Open"));
                }
            }
        });
    }

    /** Answers with one ad, however many are asked for. */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        loadAd(request);
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener mNativeAdListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mNativeAdListener, mAdListener);
        }
    }
}
