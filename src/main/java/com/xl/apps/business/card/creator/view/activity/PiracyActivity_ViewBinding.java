/*
 * Connects PiracyActivity's annotated fields to views in its layout and sends taps on the
 * piracy_ok button to the activity's onClick method; unbind undoes both. The one-argument
 * constructor searches the activity window's decor view and passes it to the two-argument one,
 * where each view is looked up as a required view of the stated type.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;

public class PiracyActivity_ViewBinding implements Unbinder {
  private PiracyActivity target;

  private View piracyOkView;

  @UiThread
  public PiracyActivity_ViewBinding(PiracyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PiracyActivity_ViewBinding(final PiracyActivity target, View source) {
    this.target = target;

    View view;
    target.mPiratedTitle = Utils.findRequiredViewAsType(source, R.id.pirated_title, "field 'mPiratedTitle'", TextView.class);
    target.mPiratedUid = Utils.findRequiredViewAsType(source, R.id.pirated_uid, "field 'mPiratedUid'", TextView.class);
    target.mPiratedMessage = Utils.findRequiredViewAsType(source, R.id.pirated_message, "field 'mPiratedMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.piracy_ok, "field 'mPiracyOk' and method 'onClick'");
    target.mPiracyOk = Utils.castView(view, R.id.piracy_ok, "field 'mPiracyOk'", Button.class);
    // The button view is kept so unbind can still detach its listener after the activity's field
    // has been cleared.
    piracyOkView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a burst of taps does not call
    // onClick many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PiracyActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPiratedTitle = null;
    target.mPiratedUid = null;
    target.mPiratedMessage = null;
    target.mPiracyOk = null;

    piracyOkView.setOnClickListener(null);
    piracyOkView = null;
  }
}
