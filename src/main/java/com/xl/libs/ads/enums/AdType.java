package com.xl.libs.ads.enums;

import android.content.Context;

import com.xl.libs.ads.AdManager;

/**
 * Kind of banner to show: a network banner sized for phones or tablets, or the offline house ad.
 */
public enum AdType {

    BANNER, LEADERBOARD, OFFLINE;

    public static AdType getAdType(Context context, boolean online, Platform platform) {
        if (!online) {
            return OFFLINE;
        }
        return AdManager.isSmartphone(context) ? BANNER : LEADERBOARD;
    }
}
