/*
 * Connects a CategoryAdapter.ItemViewHolder to the views of one inflated row. The constructor
 * finds each child view by id in the given source view and stores it in the matching holder field.
 * unbind later sets those fields back to null. ButterKnife.bind in the holder's constructor
 * creates this binding, so the row layout must contain every id listed here.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.component.flipcard.FlipView;
import com.xl.apps.business.card.creator.utils.RoundedImageView;

public class CategoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null so that a second unbind can be detected.
   */
  private CategoryAdapter.ItemViewHolder target;

  @UiThread
  public CategoryAdapter$ItemViewHolder_ViewBinding(CategoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in its message, if the id is
    // missing from the row or the view is not of the given class. A layout change that drops one
    // of these ids therefore breaks every row.
    target.mFlipView = Utils.findRequiredViewAsType(source, R.id.flipView, "field 'mFlipView'", FlipView.class);
    target.mImgFrontCard = Utils.findRequiredViewAsType(source, R.id.imgFrontCard, "field 'mImgFrontCard'", RoundedImageView.class);
    target.mImgBackCard = Utils.findRequiredViewAsType(source, R.id.imgBackCard, "field 'mImgBackCard'", RoundedImageView.class);
    target.mEditContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'mEditContainer'", LinearLayout.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mEditBtn'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_circular, "field 'progressBar'", SpinKitView.class);
    target.progressBarFront = Utils.findRequiredViewAsType(source, R.id.progress_bar_circular_front, "field 'progressBarFront'", SpinKitView.class);
    target.imagePriceTag = Utils.findRequiredViewAsType(source, R.id.img_price_tag, "field 'imagePriceTag'", ImageView.class);
    target.imageWatermark = Utils.findRequiredViewAsType(source, R.id.img_watermark, "field 'imageWatermark'", ImageView.class);
    // gridLines and selecton are looked up as plain View, so no type check is done for them.
    target.gridLines = Utils.findRequiredView(source, R.id.item_grid_line, "field 'gridLines'");
    target.mSelectedCard = Utils.findRequiredViewAsType(source, R.id.img_selected_card, "field 'mSelectedCard'", ImageView.class);
    target.selecton = Utils.findRequiredView(source, R.id.selection, "field 'selecton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice fails here instead of nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlipView = null;
    target.mImgFrontCard = null;
    target.mImgBackCard = null;
    target.mEditContainer = null;
    target.mEditBtn = null;
    target.frameLayout = null;
    target.progressBar = null;
    target.progressBarFront = null;
    target.imagePriceTag = null;
    target.imageWatermark = null;
    target.gridLines = null;
    target.mSelectedCard = null;
    target.selecton = null;
  }
}
