package com.xl.libs.crosspromo.common;

/**
 * Store the app is built for, with the store name shown to the user.
 */
public enum Platform {

    GOOGLE_PLAY("Google Play"),
    AMAZON("Amazon"),
    SAMSUNG("Samsung");

    private final String mPlatform;

    Platform(String platform) {
        mPlatform = platform;
    }

    public String getPlatform() {
        return mPlatform;
    }
}
