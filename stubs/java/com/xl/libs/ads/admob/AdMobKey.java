/*
 * Stand-in for the ads library's AdMob ad-unit keys, which are not served here (no ad unit is
 * used).
 */
package com.xl.libs.ads.admob;

public class AdMobKey {
}
