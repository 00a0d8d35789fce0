package com.xl.apps.business.card.creator.app;

import com.xl.apps.business.card.creator.R;
import com.xl.libs.crosspromo.common.Platform;
import com.xl.libs.iap.sku.IAPItem;

/**
 * Store the app is built for, the products of its store and what the user has bought.
 */
public class AppConstants {

    public static final Platform PLATFORM = Platform.GOOGLE_PLAY;

    public static boolean isAdFree = false;
    public static boolean isUnlockedAllLogos = false;
    public static boolean isSubscribed = false;

    public static final IAPItem IAP_UNLOCK_ALL = new IAPItem("com_xl_apps_businesscardmaker_unlock_all", R.drawable.iap_unlock);
    public static final IAPItem IAP_AD_FREE = new IAPItem("com_xl_apps_businesscardmaker_ad_free", R.drawable.iap_unlock);
    public static final IAPItem IAP_MONTHLY_SUBSCRIPTION_1_99 = new IAPItem("com_xl_apps_businesscardmaker_monthly_subscription_1_99", R.drawable.iap_unlock);
}
