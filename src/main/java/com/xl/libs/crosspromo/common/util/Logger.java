package com.xl.libs.crosspromo.common.util;

import android.util.Log;

/**
 * Debug log of the app and its libraries.
 */
public class Logger {

    private static final String TAG = "XlLogger";

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
