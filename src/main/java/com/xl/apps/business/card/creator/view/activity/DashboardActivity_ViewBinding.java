/*
 * Binds DashboardActivity's toolbar, drawer, navigation view, card list, pager with its indicator
 * and other views to the activity's fields, and routes four clickable views to
 * onViewClicked(View). The constructor finds and casts each view in a source view, which is the
 * window's decor view by default. For each clickable view it also keeps the view in a field and
 * attaches a debouncing listener. unbind() nulls the activity's fields and removes those four
 * listeners; it may be called once.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.CirclePageIndicator;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.component.autoscrollviewpager.AutoScrollViewPager;
import com.xl.apps.business.card.creator.utils.TitleBold;

/**
 * The four @OnClick literals of DashboardActivity are btnAction (0x7f090096), btnSearch
 * (0x7f0900b5), layoutSort (0x7f0901c8) and floatingActionBtn (0x7f090171), pinned in public.xml.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings are cleared.
   */
  private DashboardActivity target;

  /**
   * Kept only so unbind() can remove the listener set on this view.
   */
  private View view7f090096;

  private View view7f0900b5;

  private View view7f0901c8;

  private View view7f090171;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    // Throws IllegalStateException naming btnAction if the id is missing from source, and castView
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onViewClicked'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    view7f090096 = view;
    // The listener captures target, which ties the view to the activity until unbind() clears it.
    // The debouncing base class ignores a click that follows another before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageButton.class);
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSort, "field 'layoutSort' and method 'onViewClicked'");
    target.layoutSort = Utils.castView(view, R.id.layoutSort, "field 'layoutSort'", LinearLayout.class);
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and need no view field.
    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txtAppName'", TitleBold.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'mTextViewEmpty'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_bg, "field 'imageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cardsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_pager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
    // The field is fab while the id is floatingActionBtn; the quoted text only appears in an
    // exception message.
    view = Utils.findRequiredView(source, R.id.floatingActionBtn, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.floatingActionBtn, "field 'fab'", FloatingActionButton.class);
    view7f090171 = view;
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
    DashboardActivity target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutTop = null;
    target.btnAction = null;
    target.btnSearch = null;
    target.layoutSort = null;
    target.txtAppName = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mTextViewEmpty = null;
    target.imageView = null;
    target.mRecyclerView = null;
    target.txtEmpty = null;
    target.indicator = null;
    target.autoScrollViewPager = null;
    target.fab = null;

    // Removing each listener drops its captured reference to the activity before the views
    // themselves are released.
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
