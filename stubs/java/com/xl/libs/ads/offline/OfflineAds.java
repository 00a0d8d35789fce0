/*
 * Stand-in for the ads library's offline house ads, which are not served here. Banner and
 * interstitial show the first of the images given to setImageResources.
 */
package com.xl.libs.ads.offline;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xl.libs.ads.InterstitialAdListener;
import com.xl.libs.ads.XlAdListener;
import com.xl.libs.ads.XlAds;
import com.xl.libs.ads.enums.AdType;

/**
 * The images sit in one static field shared by all instances; setImageResources must run before
 * any show, and each show empties the group before adding its image.
 */
public class OfflineAds extends XlAds {

    private static OfflineImages sImages;

    public static class OfflineImages {
        final int[] imageResIds;

        public OfflineImages(int... imageResIds) {
            this.imageResIds = imageResIds;
        }
    }

    public static void setImageResources(OfflineImages images) {
        sImages = images;
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup, AdType adType, XlAdListener listener) {
        showImage(context, viewGroup);
    }

    @Override
    public void showInterstitialAd(Context context, ViewGroup viewGroup, InterstitialAdListener listener) {
        showImage(context, viewGroup);
    }

    private void showImage(Context context, ViewGroup viewGroup) {
        ImageView image = new ImageView(context);
        image.setImageResource(sImages.imageResIds[0]);
        image.setAdjustViewBounds(true);
        viewGroup.removeAllViews();
        viewGroup.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
