/*
 * Lists purchasable in-app items, one IAPItem per row inflated from inapp_product_item. getView
 * reuses a recycled row together with the ViewHolder kept in its tag. It then copies the item's
 * icon, title, description and price into the row, and shows the "or" label only on the row whose
 * SKU matches the monthly subscription.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.libs.iap.sku.IAPItem;

import java.util.ArrayList;

public class InAppProductAdapter extends ArrayAdapter<IAPItem> {

    private LayoutInflater inflater;
    private Context context;
    IAPItemsDialog dialog;


    public InAppProductAdapter(Context context, IAPItemsDialog dialog, ArrayList<IAPItem> dataList) {

        super(context, R.layout.inapp_product_item, dataList);

        this.context = context;
        this.dialog = dialog;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Caches the child views of a row in that row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView iapIcon;
        TextView iapTitle;
        TextView iapPrice;
        TextView iapDescription;
        TextView iapOr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.inapp_product_item, parent, false);

            holder = new ViewHolder();
            holder.iapIcon = view.findViewById(R.id.iap_item_icon_img);
            holder.iapTitle = view.findViewById(R.id.iap_item_title);
            holder.iapPrice = view.findViewById(R.id.iap_item_price);
            holder.iapDescription = view.findViewById(R.id.iap_item_description);
            holder.iapOr = view.findViewById(R.id.iap_item_or);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Any exception while filling the row, such as a null SKU at the comparison below, is
        // printed. The row is then returned partly filled instead of ending the list drawing.
        try {

            IAPItem iapItem = getItem(position);

            if (iapItem != null) {

                holder.iapIcon.setImageResource(iapItem.resId);
                // A null title falls back to the literal text "title".
                holder.iapTitle.setText(iapItem.title == null ? "title" : iapItem.title);
                holder.iapDescription.setText(iapItem.description);
                holder.iapPrice.setText(iapItem.price);
                // The label is reset first because a recycled row may still show it from the
                // subscription row it displayed before.
                holder.iapOr.setVisibility(View.GONE);
                if (iapItem.getSku().equals(AppConstants.IAP_MONTHLY_SUBSCRIPTION_1_99.getSku())){
                    holder.iapOr.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
