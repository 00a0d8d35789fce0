/*
 * Binds an ActionToolsAdapter row holder to its inflated item view by looking up the name text,
 * icon image and divider into the holder's fields. unbind() clears those fields once and throws if
 * it is called a second time.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;

public class ActionToolsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionToolsAdapter.ViewHolder target;

  @UiThread
  public ActionToolsAdapter$ViewHolder_ViewBinding(ActionToolsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.toolName = Utils.findRequiredViewAsType(source, R.id.tools_name, "field 'toolName'", TextView.class);
    target.toolImage = Utils.findRequiredViewAsType(source, R.id.tools_image, "field 'toolImage'", ImageView.class);
    // The divider is fetched as a plain View, so no type cast is checked for it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionToolsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolName = null;
    target.toolImage = null;
    target.divider = null;
  }
}
