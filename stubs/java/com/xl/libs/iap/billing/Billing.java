/*
 * Stand-in for the store's billing service (in-app purchases), which is not served here.
 * Every purchase answers unpaid: the listener gets no purchase. Only a test may set it to paid
 * (through the private field paidOrderId); a paid answer carries that order id and echoes the
 * SKU and developer payload it was asked for.
 */
package com.xl.libs.iap.billing;

import android.app.Activity;

public final class Billing {

    private static String paidOrderId;

    private Billing() {
    }

    public interface PurchaseListener {
        /**
         * @param purchase the completed purchase, or null when it did not complete
         */
        void onPurchaseFinished(Purchase purchase);
    }

    public static final class Purchase {
        public final String sku, orderId, developerPayload;

        Purchase(String sku, String orderId, String developerPayload) {
            this.sku = sku;
            this.orderId = orderId;
            this.developerPayload = developerPayload;
        }
    }

    public static void purchase(Activity activity, String sku, String developerPayload, PurchaseListener listener) {
        listener.onPurchaseFinished(paidOrderId == null ? null : new Purchase(sku, paidOrderId, developerPayload));
    }
}
