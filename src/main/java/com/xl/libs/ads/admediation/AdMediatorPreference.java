package com.xl.libs.ads.admediation;

import android.content.Context;

/**
 * The ads library's own stored settings, such as the selected ad mediator.
 */
public class AdMediatorPreference {

    private static final String PREFERENCE_NAME = "AdMediator";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
