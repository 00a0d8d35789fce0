/*
 * Connects IAPDialog's three clickable views to its onViewClicked handler, and removes those
 * connections on unbind. The one-argument constructor looks the views up in the dialog window's
 * decor view. Each view gets a debounced listener that forwards the tapped view, so the dialog can
 * tell the taps apart by id. unbind clears the target and every listener, and the target field
 * doubles as the "still bound" flag.
 */
package com.xl.apps.business.card.creator.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;

public class IAPDialog_ViewBinding implements Unbinder {
  private IAPDialog target;

  private View btnCloseView;

  private View layoutAdFreeView;

  private View layoutUnlockAllView;

  @UiThread
  public IAPDialog_ViewBinding(IAPDialog target) {
    // getWindow() has a decor view only once the content has been set, which is why the dialog
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IAPDialog_ViewBinding(final IAPDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so all three ids must exist in
    // the inflated view.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ad_free, "method 'onViewClicked'");
    layoutAdFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unlock_all, "method 'onViewClicked'");
    layoutUnlockAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from holding a reference back to the dialog after
    // unbinding.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    layoutAdFreeView.setOnClickListener(null);
    layoutAdFreeView = null;
    layoutUnlockAllView.setOnClickListener(null);
    layoutUnlockAllView = null;
  }
}
