/*
 * Binds and unbinds the views of one dashboard row holder. The constructor looks up nine views in
 * the inflated row by id and stores each one in the matching DashboardAdapter.ItemViewHolder
 * field, and unbind clears those fields again. ButterKnife.bind in the holder's constructor
 * creates this object, so the ids here must stay in step with the holder's @BindView annotations
 * and the row layout.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.utils.RoundedImageView;

public class DashboardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DashboardAdapter.ItemViewHolder target;

  @UiThread
  public DashboardAdapter$ItemViewHolder_ViewBinding(DashboardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception whose message names the field when the id is absent
    // from the row, instead of leaving the field null.
    target.mCardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mCardImage'", RoundedImageView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.imagePriceTag = Utils.findRequiredViewAsType(source, R.id.img_price_tag, "field 'imagePriceTag'", ImageView.class);
    target.imageWatermark = Utils.findRequiredViewAsType(source, R.id.img_watermark, "field 'imageWatermark'", ImageView.class);
    // gridLines is declared as a plain View, so no type check is needed.
    target.gridLines = Utils.findRequiredView(source, R.id.item_grid_line, "field 'gridLines'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardAdapter.ItemViewHolder target = this.target;
    // Clearing target below makes a second unbind call land here and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardImage = null;
    target.btnLayout = null;
    target.layoutDelete = null;
    target.layoutView = null;
    target.layoutShare = null;
    target.layoutEdit = null;
    target.imagePriceTag = null;
    target.imageWatermark = null;
    target.gridLines = null;
  }
}
