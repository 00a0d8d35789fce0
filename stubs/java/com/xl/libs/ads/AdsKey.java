/*
 * Stand-in for the ads library's ad-unit keys, which are not served here (no ad unit is used).
 */
package com.xl.libs.ads;

public class AdsKey {
}
