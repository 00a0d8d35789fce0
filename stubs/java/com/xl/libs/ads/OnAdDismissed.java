/*
 * Stand-in for the ads library's interstitial-dismissed listener, which is not served here
 * (nothing calls it).
 */
package com.xl.libs.ads;

public interface OnAdDismissed {
}
