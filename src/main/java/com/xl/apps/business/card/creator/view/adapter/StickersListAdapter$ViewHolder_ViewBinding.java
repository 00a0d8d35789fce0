/*
 * Binds a sticker row holder. The constructor finds the sticker image and its clickable container
 * by id and stores them in StickersListAdapter.ViewHolder, and unbind nulls both fields; a missing
 * id makes the lookup throw with the field's name.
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

public class StickersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickersListAdapter.ViewHolder target;

  @UiThread
  public StickersListAdapter$ViewHolder_ViewBinding(StickersListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stickerImage = Utils.findRequiredViewAsType(source, R.id.stickerImage, "field 'stickerImage'", ImageView.class);
    target.layoutSticker = Utils.findRequiredViewAsType(source, R.id.layoutSticker, "field 'layoutSticker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersListAdapter.ViewHolder target = this.target;
    // The target is cleared below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerImage = null;
    target.layoutSticker = null;
  }
}
