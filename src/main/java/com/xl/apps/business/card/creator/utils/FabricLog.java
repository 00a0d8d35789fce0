/*
 * Holds string constants used as analytics event names. It also has three logFabricCustomEvent
 * overloads: one for a plain event, one for an event with a single named value, and one for a
 * purchase-style event with price, currency, success flag and item details. The overload bodies
 * are empty, so calls record nothing and return at once.
 */
package com.xl.apps.business.card.creator.utils;

public class FabricLog {

    public static final String LOG_APP_PIRACY = "AppPiracy";
    public static final String SOCKET_TIME_OUT_EXCEPTION = "TimeOutException";

    public static final String SHARE_TEMPLATE = "TemplateShared";
    public static final String AD_BANNER = "HouseAd_Click";
    public static final String AD_FREE = "Ad Free";
    public static final String APP_SHARE = "AppShared";
    public static final String RATE_US_SHARE = "RateApp";

    public static final String UNLOCK_ALL = "Unlock All";
    public static final String MONTHLY_SUBSCRIPTION = "Monthly Subscription";
    public static final String UNLOCK_TEMPLATE = "Unlock Template";
    public static final String STORE = "Store";

    public static final String EDIT_PERSONAL_DETAILS = "EditPersonalDetails";

    public static void logFabricCustomEvent(String eventName) {
    }

    public static void logFabricCustomEvent(String eventName, String valueName, String value) {
    }

    public static void logFabricCustomEvent(double price, String currency_code, boolean success,
                                            String itemName, String type, String itemId) {
    }
}
