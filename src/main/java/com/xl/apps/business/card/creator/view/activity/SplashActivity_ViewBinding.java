/*
 * Binds seven views of SplashActivity's layout to the activity's fields: two progress bars, a file
 * name text, two layouts and two images. None is clickable, so the class keeps no views of its
 * own. The constructor finds and casts each view, and unbind() nulls them and can run once.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progress_bar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.progressBarCircular = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar, "field 'progressBarCircular'", ProgressBar.class);
    target.textExtractFilename = Utils.findRequiredViewAsType(source, R.id.text_extract_filename, "field 'textExtractFilename'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", LinearLayout.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'updateLayout'", LinearLayout.class);
    target.splashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splashBg'", ImageView.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarHorizontal = null;
    target.progressBarCircular = null;
    target.textExtractFilename = null;
    target.infoView = null;
    target.updateLayout = null;
    target.splashBg = null;
    target.splashImage = null;
  }
}
