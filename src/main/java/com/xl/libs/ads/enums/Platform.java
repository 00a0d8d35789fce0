package com.xl.libs.ads.enums;

/**
 * Store the ads are served for. AdManager picks the ad network by it.
 */
public enum Platform {

    GOOGLE_PLAY, SAMSUNG, AMAZON, BLACKBERRY;

    /**
     * The platform whose name matches, ignoring case; GOOGLE_PLAY for any other name.
     */
    public static Platform getFromString(String name) {
        for (Platform platform : values()) {
            if (platform.name().equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return GOOGLE_PLAY;
    }
}
