/*
 * Connects CardDetailsActivity to its layout. The constructor looks up each required view under a
 * root view, casts it to the field's type and stores it on the activity. It also attaches click
 * listeners to the back, edit, delete and share buttons, and all four forward to the activity's
 * onViewClicked. References to those four buttons are kept here so that unbind, which may run only
 * once, can clear every field on the activity and then remove the listeners.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.utils.RoundedImageView;

public class CardDetailsActivity_ViewBinding implements Unbinder {
  private CardDetailsActivity target;

  /**
   * Each of these four fields holds a button that was given a click listener; unbind uses them to
   * detach the listeners after the activity's own fields are cleared.
   */
  private View view7f0900bf;

  private View view7f0900c5;

  private View view7f0900c3;

  private View view7f0900ca;

  @UiThread
  public CardDetailsActivity_ViewBinding(CardDetailsActivity target) {
    // Uses the window's decor view as the root, so the lookup covers all content the activity has
    // set; setContentView must already have run or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailsActivity_ViewBinding(final CardDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is absent.
    // castView throws when the view is not an ImageButton, so a layout mismatch shows up here
    // rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view7f0900bf = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onViewClicked once. All four buttons share that one handler,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageButton.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardFrontImage = Utils.findRequiredViewAsType(source, R.id.card_front_image, "field 'cardFrontImage'", RoundedImageView.class);
    target.cardBackImage = Utils.findRequiredViewAsType(source, R.id.card_back_image, "field 'cardBackImage'", RoundedImageView.class);
    target.txtDateCreated = Utils.findRequiredViewAsType(source, R.id.txt_date_created, "field 'txtDateCreated'", TextView.class);
    target.imgPriceTagFront = Utils.findRequiredViewAsType(source, R.id.img_price_tag_front, "field 'imgPriceTagFront'", ImageView.class);
    target.imgPriceTagBack = Utils.findRequiredViewAsType(source, R.id.img_price_tag_back, "field 'imgPriceTagBack'", ImageView.class);
    // The grid lines are bound as plain View, so any view type in the layout is accepted for them.
    target.itemGridLineFront = Utils.findRequiredView(source, R.id.item_grid_line_front, "field 'itemGridLineFront'");
    target.itemGridLineBack = Utils.findRequiredView(source, R.id.item_grid_line_back, "field 'itemGridLineBack'");
    target.imgWatermarkFront = Utils.findRequiredViewAsType(source, R.id.img_watermark_front, "field 'imgWatermarkFront'", ImageView.class);
    target.imgWatermarkBack = Utils.findRequiredViewAsType(source, R.id.img_watermark_back, "field 'imgWatermarkBack'", ImageView.class);
    target.txtFilename = Utils.findRequiredViewAsType(source, R.id.txt_filename, "field 'txtFilename'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailsActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind takes this throw instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbar = null;
    target.btnEdit = null;
    target.btnDelete = null;
    target.btnShare = null;
    target.cardFrontImage = null;
    target.cardBackImage = null;
    target.txtDateCreated = null;
    target.imgPriceTagFront = null;
    target.imgPriceTagBack = null;
    target.itemGridLineFront = null;
    target.itemGridLineBack = null;
    target.imgWatermarkFront = null;
    target.imgWatermarkBack = null;
    target.txtFilename = null;

    // Removing the listeners breaks the path from each view back to the activity, which every
    // anonymous listener holds through target.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
