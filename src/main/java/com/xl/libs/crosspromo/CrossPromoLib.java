package com.xl.libs.crosspromo;

/**
 * Device class the cross-promotion library lays its items out for. AppBaseActivity sets it from
 * the isTablet resource when a screen is created.
 */
public class CrossPromoLib {

    public static boolean IS_SMART_PHONE = true;
}
