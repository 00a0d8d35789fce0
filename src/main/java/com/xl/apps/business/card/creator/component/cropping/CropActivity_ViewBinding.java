/*
 * Connects CropActivity's bound fields and its onClick handler to views in the given layout, and
 * clears them again. The constructor looks up each required view by id and fails with a message
 * naming the field if the view is missing or has the wrong type. The four clickable views get
 * listeners that forward to target.onClick, and they are kept in fields so that unbind can detach
 * those listeners. unbind nulls the activity's fields and listeners; a second call throws.
 */
package com.xl.apps.business.card.creator.component.cropping;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  /**
   * Keeps the four clickable views so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view7f0900ee;

  private View view7f090279;

  private View view7f090105;

  private View view7f090106;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Searches the whole window decor view, so binding must happen after setContentView, as
    // CropActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropIwaView.class);
    view = Utils.findRequiredView(source, R.id.circle_shape, "field 'circleShape' and method 'onClick'");
    target.circleShape = Utils.castView(view, R.id.circle_shape, "field 'circleShape'", ImageView.class);
    view7f0900ee = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, which keeps a double tap
    // on crop_done from starting two crops.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rect_shape, "field 'rectShape' and method 'onClick'");
    target.rectShape = Utils.castView(view, R.id.rect_shape, "field 'rectShape'", ImageView.class);
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch gets no click listener here; CropActivity sets its own change listener in
    // onCreate.
    target.freeStyleSwitch = Utils.findRequiredViewAsType(source, R.id.freeStyle_switch, "field 'freeStyleSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.crop_back, "field 'cropBack' and method 'onClick'");
    target.cropBack = Utils.castView(view, R.id.crop_back, "field 'cropBack'", ImageButton.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_done, "field 'cropDone' and method 'onClick'");
    target.cropDone = Utils.castView(view, R.id.crop_done, "field 'cropDone'", ImageButton.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // A cleared target marks this binding as already unbound. CropActivity calls unbind once, from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cropView = null;
    target.circleShape = null;
    target.rectShape = null;
    target.freeStyleSwitch = null;
    target.cropBack = null;
    target.cropDone = null;

    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
  }
}
