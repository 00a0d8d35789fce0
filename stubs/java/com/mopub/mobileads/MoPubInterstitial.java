/*
 * Stand-in for the MoPub SDK's MoPubInterstitial, which is not served here. It is always ready and
 * shows a plain full-screen dialog reading "Ad" that a tap or the back key closes.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MoPubInterstitial {

    private final Activity mActivity;

    public MoPubInterstitial(Activity activity) {
        mActivity = activity;
    }

    public boolean isReady() {
        return !mActivity.isFinishing();
    }

    public boolean show() {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(mActivity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(ad);
        dialog.show();
        return true;
    }

    public void setInterstitialAdListener(Object listener) {
    }
}
