/*
 * Finds the toolbar, hint text, list and floating button of CardCategoriesActivity in a view tree
 * and assigns them to its fields. Utils throws if a view is missing or has the wrong type. Clicks
 * on the floating button and on the back button both go to onViewClicked. unbind clears the fields
 * and listeners again and may be called only once.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.utils.TitleBold;

public class CardCategoriesActivity_ViewBinding implements Unbinder {
    private CardCategoriesActivity target;

    private View floatingActionBtnView;
    private View flipBtnBackView;

    /**
     * Searches the window's decor view, so the content view must already be set when this runs.
     */
    @UiThread
    public CardCategoriesActivity_ViewBinding(CardCategoriesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardCategoriesActivity_ViewBinding(final CardCategoriesActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtLongPress = Utils.findRequiredViewAsType(source, R.id.txt_long_press, "field 'txtLongPress'", TitleBold.class);
        target.templateRecyclerView = Utils.findRequiredViewAsType(source, R.id.templateRecyclerView, "field 'templateRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.floatingActionBtn, "field 'floatingActionBtn' and method 'onViewClicked'");
        target.floatingActionBtn = Utils.castView(view, R.id.floatingActionBtn, "field 'floatingActionBtn'", FloatingActionButton.class);
        // Kept in a field so that unbind can detach the listener.
        floatingActionBtnView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button gets only a click handler, with no activity field.
        view = Utils.findRequiredView(source, R.id.flip_btn_back, "method 'onViewClicked'");
        flipBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is cleared first, so a second call throws IllegalStateException instead of clearing
     * the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        CardCategoriesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtLongPress = null;
        target.templateRecyclerView = null;
        target.floatingActionBtn = null;

        floatingActionBtnView.setOnClickListener(null);
        floatingActionBtnView = null;
        flipBtnBackView.setOnClickListener(null);
        flipBtnBackView = null;
    }
}
