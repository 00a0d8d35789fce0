/*
 * Lists the in-app products held in the shared AppManager.availableIAPList, drops the ones the
 * user no longer needs, and starts a purchase for the tapped item. The constructor asks the host
 * AppBaseActivity to load the list with this dialog as the callback, and logs a "Store" event.
 * onCreate and onIAPRefreshed both filter the list and then show it, or show an empty-state view
 * when nothing is left. The filtering removes items from the shared list itself, so every other
 * reader of AppManager.availableIAPList sees them gone too.
 */
package com.xl.apps.business.card.creator.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.view.activity.AppBaseActivity;
import com.xl.apps.business.card.creator.view.adapter.InAppProductAdapter;
import com.xl.libs.crosspromo.common.util.Logger;
import com.xl.libs.iap.sku.IAPItem;

import java.util.ArrayList;
import java.util.Iterator;

public class IAPItemsDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, AppBaseActivity.IAPListener {
    ListView listView;
    private Context context;

    /**
     * The list is requested only when the context is an AppBaseActivity. onItemClick, however,
     * casts the context to AppBaseActivity without a check.
     */
    public IAPItemsDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;

        if (context instanceof AppBaseActivity) {
            ((AppBaseActivity) context).getIAPList(this);
        }
        try {
            FabricLog.logFabricCustomEvent("Store");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception during filtering is caught and printed, which leaves the list as far as it
     * got.
     */
    private void refineIapList() {
        try {
            // Owning everything, whether all logos are unlocked or a subscription is active,
            // empties the whole list. Calling removeAll with the list itself removes every
            // element.
            if (AppConstants.isUnlockedAllLogos || AppConstants.isSubscribed)
                AppManager.availableIAPList.removeAll(AppManager.availableIAPList);

            if (AppManager.availableIAPList != null) {
                // Removing through the iterator lets items be dropped during the loop without a
                // ConcurrentModificationException.
                for (Iterator<IAPItem> iterator = AppManager.availableIAPList.iterator(); iterator.hasNext(); ) {
                    IAPItem item = iterator.next();
                    // An ad-free user loses every item whose SKU contains the ad-free SKU as a
                    // substring, not only exact matches.
                    if (AppConstants.isAdFree && item.getSku().contains(AppConstants.IAP_AD_FREE.getSku())) {
                        // Remove the current element from the iterator and the list.
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnClose) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_items_dialog_layout);
        findViewById(R.id.btnClose).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.iapListView);
        refineIapList();
        // A list that is null, or empty after filtering, shows the no-purchase message instead of
        // the list.
        if (AppManager.availableIAPList == null || AppManager.availableIAPList.size() == 0) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.no_purchase_list).setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_purchase_list).setVisibility(View.GONE);
            // The adapter is given the shared list itself, so later filtering changes what it
            // holds.
            listView.setAdapter(new InAppProductAdapter(context, this, AppManager.availableIAPList));
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onIAPRefreshed() {
        try {
            refineIapList();
            listView.setAdapter(new InAppProductAdapter(context, this, AppManager.availableIAPList));
            if (AppManager.availableIAPList == null || AppManager.availableIAPList.size() == 0) {
                listView.setVisibility(View.GONE);
                findViewById(R.id.no_purchase_list).setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                findViewById(R.id.no_purchase_list).setVisibility(View.GONE);
                listView.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            Logger.print(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from the current adapter by position. The purchase is then handed to
        // the host activity and the dialog closes.
        IAPItem item = ((InAppProductAdapter) listView.getAdapter()).getItem(position);
        ((AppBaseActivity) context).doPurchase(item);
        dismiss();
    }
}
