package com.xl.apps.business.card.creator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.validator.PurchaseValidator;
import com.xl.apps.business.card.creator.utils.validator.PurchaseValidatorUtil;
import com.xl.apps.business.card.creator.view.dialog.IAPDialog;
import com.xl.apps.business.card.creator.view.dialog.PiracyDialog;
import com.xl.libs.ads.AdManager;
import com.xl.libs.ads.offline.OfflineAds;
import com.xl.libs.crosspromo.CrossPromoLib;
import com.xl.libs.crosspromo.common.util.Logger;
import com.xl.libs.iap.billing.Billing;
import com.xl.libs.iap.sku.IAPItem;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Base of the screens that carry the store and the ads: the list of products, their purchase
 * through the store's billing with the purchase checks, the banner and interstitial ads, and the
 * snackbar messages.
 */
public class AppBaseActivity extends AppCompatActivity {

    private IAPListener mIapListener;

    public interface IAPListener {
        void onIAPRefreshed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrossPromoLib.IS_SMART_PHONE = AdManager.isSmartphone(this);
        // Only the first call takes effect. The promo banners are the offline ads.
        AdManager.init(getApplicationContext(), AppConstants.PLATFORM.name(), null, null, false,
                new OfflineAds.OfflineImages(Constant.banner_ViewPager));
    }

    public ArrayList<IAPItem> getIapStaticList() {
        ArrayList<IAPItem> list = new ArrayList<>();
        list.add(storeItem(AppConstants.IAP_UNLOCK_ALL, R.string.iap_unlock_all, R.string.iap_unlock_all_description, R.string.iap_unlock_all_price));
        list.add(storeItem(AppConstants.IAP_AD_FREE, R.string.iap_ad_free, R.string.iap_ad_free_description, R.string.iap_ad_free_price));
        list.add(storeItem(AppConstants.IAP_MONTHLY_SUBSCRIPTION_1_99, R.string.iap_monthly_subscription, R.string.iap_monthly_subscription_description, R.string.iap_monthly_subscription_price));
        return list;
    }

    private IAPItem storeItem(IAPItem item, int title, int description, int price) {
        item.title = getString(title);
        item.description = getString(description);
        item.price = getString(price);
        return item;
    }

    /**
     * Builds the store's list anew; the store dialog removes from it what the user already has.
     */
    public void setupIAP() {
        AppManager.availableIAPList = getIapStaticList();
    }

    public void getIAPList(IAPListener listener) {
        mIapListener = listener;
        setupIAP();
    }

    /**
     * Asks the store's billing for the product. A completed purchase counts only when it passes
     * the purchase checks.
     */
    public void doPurchase(IAPItem item) {
        final String payload = UUID.randomUUID().toString();
        Billing.purchase(this, item.getSku(), payload, new Billing.PurchaseListener() {
            @Override
            public void onPurchaseFinished(Billing.Purchase purchase) {
                if (purchase == null) {
                    showSnackBarMessage(R.string.iap_purchase_not_completed);
                } else if (isValidPurchase(purchase, payload)) {
                    onPurchased(purchase.sku);
                }
            }
        });
    }

    /**
     * Checks the order id, the payload, the app's signature and the black list. A failure with an
     * error code opens the piracy screen; a payload mismatch, which has none, shows the piracy
     * dialog.
     */
    private boolean isValidPurchase(Billing.Purchase purchase, String payload) {
        final boolean[] payloadMismatch = {false};
        PurchaseValidatorUtil validator = new PurchaseValidatorUtil(this);
        validator.setPurchaseValidatorListener(new PurchaseValidatorUtil.PurchaseValidatorListener() {
            @Override
            public void logCustomEvent(String eventName) {
                payloadMismatch[0] |= PurchaseValidator.PAYLOAD_MISMATCH.name().equals(eventName);
                FabricLog.logFabricCustomEvent(PurchaseValidatorUtil.LOG_CUSTOM_EVENT_APP_VALIDATION,
                        PurchaseValidatorUtil.LOG_CUSTOM_EVENT_ATTRIBUTE_TYPE, eventName);
            }

            @Override
            public void onGetUidResponse() {
            }

            @Override
            public void print(String log) {
                Logger.print(log);
            }
        });
        validator.isValidOrderId(purchase.orderId, true);
        validator.checkValidPayload(purchase.developerPayload, payload);
        validator.doSignatureCheck(this);

        if (!TextUtils.isEmpty(validator.getErrorCode())) {
            Intent intent = new Intent(this, PiracyActivity.class);
            intent.putExtra(PiracyActivity.ERROR_NAME, validator.getErrorCode());
            intent.putExtra(PiracyActivity.ERROR_LOG_NAME, validator.getLogString());
            startActivity(intent);
            return false;
        }
        if (payloadMismatch[0]) {
            PiracyDialog dialog = new PiracyDialog();
            dialog.setTitle(getString(R.string.pirated_title, PurchaseValidator.PAYLOAD_MISMATCH.getShortForm()));
            dialog.setMessage(getString(R.string.pirated_description_1));
            dialog.setUid(validator.getUuid());
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), PurchaseValidator.PIRACY_DIALOG.name());
            return false;
        }
        return true;
    }

    /**
     * Grants the product and refreshes the store's list; for the products that unlock templates it
     * tells the screens (the categories screen unlocks the picked template).
     */
    private void onPurchased(String sku) {
        if (sku.equals(AppConstants.IAP_UNLOCK_ALL.getSku())) {
            AppConstants.isUnlockedAllLogos = true;
        } else if (sku.equals(AppConstants.IAP_AD_FREE.getSku())) {
            AppConstants.isAdFree = true;
        } else if (sku.equals(AppConstants.IAP_MONTHLY_SUBSCRIPTION_1_99.getSku())) {
            AppConstants.isSubscribed = true;
        }
        if (mIapListener != null) {
            mIapListener.onIAPRefreshed();
        }
        if (sku.equals(AppConstants.IAP_UNLOCK_ALL.getSku()) || sku.equals(AppConstants.IAP_MONTHLY_SUBSCRIPTION_1_99.getSku())) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("IAP_EVENT_PURCHASED"));
        }
    }

    /**
     * Shows a banner in the screen's ad container, or hides the container for ad-free users.
     */
    public void showAd() {
        ViewGroup adContainer = findViewById(R.id.adContainer);
        if (AppConstants.isAdFree) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        try {
            AdManager.showBannerAd(this, adContainer);
        } catch (Exception e) {
            Logger.print(e);
        }
    }

    /**
     * Shows an interstitial unless the user is ad free. Its "remove ads" button opens the purchase
     * prompt.
     */
    public void showInterstitialAd() {
        Constant.adFlag = false;
        if (AppConstants.isAdFree) {
            return;
        }
        try {
            AdManager.showInterstitialAd(this, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new IAPDialog(AppBaseActivity.this).show();
                }
            });
        } catch (Exception e) {
            Logger.print(e);
        }
    }

    public void showSnackBarMessage(int message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Explains why a permission is needed; the action asks for it again.
     */
    public void showSnackBarPermissionMessage(final int message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.txt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message == R.string.txt_camera_permission) {
                            CommonUtil.isCameraPermissionEnabled(AppBaseActivity.this);
                        } else {
                            CommonUtil.isReadWritePermissionEnabled(AppBaseActivity.this);
                        }
                    }
                }).show();
    }
}
