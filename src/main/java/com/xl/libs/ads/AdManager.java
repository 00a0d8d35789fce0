/*
 * Static facade that picks one ad backend at init and forwards banner and interstitial calls to
 * it. init runs only once. On Google Play and Samsung it builds AdMob or MoPub from the stored
 * mediator choice and rebuilds the backend when that choice changes; on BlackBerry it uses
 * OfflineAds. When init was given offline images, the show methods switch to OfflineAds if there
 * is no network or the platform is BlackBerry, and a failed online interstitial falls back to an
 * offline one shown in a dialog. The show methods throw unless init ran first. All state,
 * including the pending interstitial's activity and listener, lives in static fields.
 */
package com.xl.libs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mopub.mobileads.MoPubInterstitial;
import com.xl.libs.ads.admediation.AdMediatorPreference;
import com.xl.libs.ads.admediation.AdMediatorService;
import com.xl.libs.ads.admob.AdMob;
import com.xl.libs.ads.admob.AdMobKey;
import com.xl.libs.ads.enums.AdType;
import com.xl.libs.ads.enums.Platform;
import com.xl.libs.ads.mopub.MoPubAds;
import com.xl.libs.ads.offline.OfflineAds;

public class AdManager implements AdMediatorService.AdTypeListener {

    /*
     * static fields
     */
    static final String TAG = "AdManager";
    /**
     * Parsed from the string passed to init; decides which backend init builds and when offline
     * ads are forced.
     */
    private static Platform platform;
    /**
     * Context from init, kept so that a mediator change can rebuild the backend later.
     */
    private static Context mContext;
    /**
     * Activity of the online interstitial request in progress; cleared once the ad shows or the
     * offline fallback is dismissed.
     */
    private static Activity _activity;
    private static AdsKey mAdsKey;
    private static AdMobKey mAdMobKey;
    private static View.OnClickListener _offlineListener;
    /**
     * xlAds is the active backend that every delegating method calls; offlineAds is created on
     * first use and shared by offline banners and interstitials.
     */
    private static XlAds xlAds, offlineAds;
    private static boolean _isDevMode;
    /**
     * Set at the end of the first init; later init calls return at once.
     */
    private static boolean _isInitialized;
    /**
     * True only when init received offline images.
     */
    private static boolean showOfflineAds;
    /**
     * The offline interstitial dialog while it is open; cleared when it is dismissed.
     */
    private static Dialog offlineAdDialog;

    /*
     * constructor
     */
    private AdManager() {

    }

    /**
     * Shows the offline interstitial in a full-screen, mostly opaque black dialog. offlineAds is
     * created once and reused. Dismissing the dialog clears the static reference. If an activity
     * was recorded, dismissing also destroys xlAds and clears the recorded activity and listener.
     */
    private static void _showInterstitialAd(Context context,
                                            final View.OnClickListener listener) {
        // A new dialog is built on each call and replaces any earlier reference.
        offlineAdDialog = new Dialog(context,
                android.R.style.Theme_NoTitleBar_Fullscreen);
        offlineAdDialog.setContentView(R.layout.amazon_ad_popup);
        // Touches outside do not close it, so the buttons or Back dismiss it.
        offlineAdDialog.setCanceledOnTouchOutside(false);

        Window window = offlineAdDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#EE000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup viewGroup = (ViewGroup) offlineAdDialog
                .findViewById(R.id.amzonInterstitialAdContainer);

        if (offlineAds == null) {
            offlineAds = new OfflineAds();
        }
        offlineAds.showInterstitialAd(context, viewGroup, null);

        offlineAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (offlineAdDialog != null)
                    offlineAdDialog = null;
                if (_activity != null)
                    xlAds.destroy();
                _activity = null;
                _offlineListener = null;
            }
        });

        offlineAdDialog.findViewById(R.id.btnCloseAmazonAd)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        offlineAdDialog.dismiss();
                    }
                });

        // Dismisses first, then forwards the click to the caller's listener if one was given.
        offlineAdDialog.findViewById(R.id.btnRemoveAds).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        offlineAdDialog.dismiss();
                        if (listener != null)
                            listener.onClick(v);
                    }
                });
        offlineAdDialog.show();
    }

    /**
     * Returns the stored mediator id, the same value initAdsByType switches on, with 0 passed as
     * the default.
     */
    public static int getAdType(Context context) {
        return AdMediatorPreference.getInt(context,
                "selected_ad_mediator",
                0);
    }

    /*
     * get methods for global variables
     */
    public static AdsKey getAdsKey() {
        return mAdsKey;
    }

    @SuppressWarnings("static-access")
    private static XlAds initAdsByType(Context context) {
        int mediatorId = AdMediatorPreference.getInt(context,
                "selected_ad_mediator",
                0);
        Log.d(TAG, "Ad Type: " + mediatorId);
        if (xlAds != null)
            xlAds.destroy();
        switch (mediatorId) {
            case 1:
                xlAds = new AdMob(context, mAdMobKey);
                break;

            default:
                xlAds = new MoPubAds(context);
                break;
        }
        return xlAds;
    }

    public static boolean isDevMode() {
        return _isDevMode;
    }

    /*
     * global methods of AdManager
     */
    public static void init(Context context, String platform, AdsKey key,
                            AdMobKey adMobKey, boolean isDevMode_) {
        init(context, platform, key, adMobKey, isDevMode_, null);
    }

    /**
     * Records everything in static fields on the first call; a later call is ignored even if it
     * passes another platform or other keys.
     */
    public static void init(Context context, String platform, AdsKey adsKey,
                            AdMobKey adMobKey, boolean isDevMode_,
                            OfflineAds.OfflineImages images) {

        if (_isInitialized)
            return;

        AdManager.platform = Platform.getFromString(platform);

        mContext = context;
        mAdsKey = adsKey;
        mAdMobKey = adMobKey;

        _isDevMode = isDevMode_;
        // Offline images turn on the offline fallback and are handed to OfflineAds before any
        // backend is built.
        if (images != null) {
            showOfflineAds = true;
            OfflineAds.setImageResources(images);
        } else {
            showOfflineAds = false;
        }

        // Google Play and Samsung register a listener that rebuilds the backend from mContext and
        // reapplies debug mode when the mediator choice changes, and they also build the first
        // backend immediately.
        switch (AdManager.platform) {
            case GOOGLE_PLAY:
            case SAMSUNG:
                new AdMediatorService(context, new AdMediatorService.AdTypeListener() {

                    @Override
                    public void adTypeChanged() {
                        xlAds = initAdsByType(mContext);
                        xlAds.setDebugMode(_isDevMode);
                    }
                });
                xlAds = initAdsByType(context);
                break;
            case BLACKBERRY:
                xlAds = new OfflineAds();
                break;
        }
        // Debug mode is applied to whichever backend the platform case built.
        xlAds.setDebugMode(isDevMode_);
        _isInitialized = true;
    }

    public static boolean isInitialized() {
        return _isInitialized;
    }

    /**
     * Unlike the show methods, these delegates do not check initialization and call xlAds
     * directly.
     */
    public static boolean isInterstitialAdAvailable() {
        return xlAds.isInterstitialAdAvailable();
    }

    public static boolean isInterstitialLandscapeAdAvailable() {
        return xlAds.isInterstitialLandscapeAdAvailable();
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;

    }

    /**
     * Reads the isTablet boolean resource and negates it.
     */
    public static boolean isSmartphone(Context context) {
        return !context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void loadInterstitialAd(Activity activity,
                                          InterstitialAdListener listener) {
        xlAds.loadInterstitialAd(activity, listener);
    }

    public static void loadInterstitialLandscsapeAd(Activity activity,
                                                    InterstitialAdListener listener) {
        xlAds.loadInterstitialLandscapeAd(activity, listener);
    }

    /**
     * Exceptions from the backend are printed and swallowed.
     */
    public static void onDestroy() {

        try {
            xlAds.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onDestroyBannerAd() {

        try {
            xlAds.destroyBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions here are swallowed without logging.
     */
    public static void onPause() {
        try {
            xlAds.pause();
        } catch (Exception e) {

        }

    }

    public static void prefetchInterstitialAds(Activity activity) {
        try {
            xlAds.prefetchAds(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void prefetchInterstitialLandscapeAds(Activity activity) {
        try {
            xlAds.prefetchLandscapeAds(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showBannerAd(Context context, ViewGroup viewGroup)
            throws Exception {
        showBannerAd(context, viewGroup, null);
    }

    /**
     * With offline images and no network, the offline banner is shown with false as the second
     * AdType argument. With network on Google Play, the backend is used with true instead. Apart
     * from the init check, exceptions are printed and not rethrown.
     */
    public static void showBannerAd(Context context, ViewGroup viewGroup,
                                    XlAdListener xlAdListener) throws Exception {
        if (!_isInitialized)
            throw new Exception("First call init() method!");

        try {
            if (showOfflineAds
                    && (!isNetworkAvailable(context) || platform == Platform.BLACKBERRY)) {
                if (offlineAds == null) {
                    offlineAds = new OfflineAds();
                }
                offlineAds
                        .showAd(context, viewGroup,
                                AdType.getAdType(context, false, platform),
                                xlAdListener);
            } else {
                xlAds.showAd(context, viewGroup, AdType.getAdType(context,
                        true, platform), xlAdListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shown when offline images are off and there is no network. With offline images, a
     * missing network or BlackBerry goes straight to the offline dialog; otherwise the backend
     * shows the ad.
     */
    public static void showInterstitialAd(Activity activity,
                                          ViewGroup viewGroup, View.OnClickListener interstitialListener)
            throws Exception {
        if (!_isInitialized)
            throw new Exception("First call init() method!");

        try {
            boolean isNetworkAv = isNetworkAvailable(activity);
            if (showOfflineAds || isNetworkAv) {
                if (showOfflineAds
                        && (!isNetworkAv || platform == Platform.BLACKBERRY)) {
                    _showInterstitialAd(activity, interstitialListener);
                } else {
                    // Amazon gets no activity or listener, so a failure there has no offline
                    // fallback.
                    if (platform == Platform.AMAZON) {
                        xlAds.showInterstitialAd(null, null, null);
                    } else {
                        // Activity and listener are kept in static fields so the failure callback
                        // can show the offline fallback, until the ad shows or the fallback closes.
                        _activity = activity;
                        _offlineListener = interstitialListener;
                        xlAds.showInterstitialAd(activity, null,
                                new InterstitialAdListener() {

                                    @Override
                                    public void onFailedToLoad() {
                                        // Reads the stored activity and listener rather than the
                                        // parameters, so the fallback uses whatever request is
                                        // pending when the failure arrives.
                                        xlAds.log("mob intertial failed");
                                        if (showOfflineAds)
                                            _showInterstitialAd(_activity,
                                                    _offlineListener);
                                    }

                                    @Override
                                    public void onInterstitialLoaded(
                                            MoPubInterstitial interstitial) {
                                        xlAds.log("mob intertial loaded");
                                        // Shows only if the ad is ready, then drops the listener
                                        // and the kept activity so later events do not show it again.
                                        if (interstitial.isReady()) {
                                            interstitial.show();
                                            interstitial
                                                    .setInterstitialAdListener(null);
                                            _activity = null;
                                            _offlineListener = null;
                                        }
                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showInterstitialAdOnReady(Activity activity) {
        showInterstitialAdOnReady(activity, null);
    }

    /**
     * Forwards to the backend without the initialization check; the listener may be null.
     */
    public static void showInterstitialAdOnReady(Activity activity, OnAdDismissed listener) {
        xlAds.showInterstitialAdOnReady(activity, listener);
    }

    public static void showInterstitialLandscapeAdOnReady(Activity activity) {
        showInterstitialLandscapeAdOnReady(activity, null);
    }

    public static void showInterstitialLandscapeAdOnReady(Activity activity, OnAdDismissed listener) {
        xlAds.showInterstitialLandscapeAdOnReady(activity, listener);
    }

    /**
     * Uses the context stored by init; initAdsByType assigns xlAds itself, so the return value is
     * not needed here.
     */
    @Override
    public void adTypeChanged() {
        initAdsByType(mContext);
    }

}
