package com.xl.libs.iap.sku;

/**
 * A product of the store: its SKU, icon and the title, description and price shown in the list.
 */
public class IAPItem {

    public int resId;
    public String title, description, price;
    private final String sku;

    public IAPItem(String sku, int resId) {
        this.sku = sku;
        this.resId = resId;
    }

    public String getSku() {
        return sku;
    }
}
