/*
 * Shows a dialog with three tap areas: unlock all, ad free, and close. The areas are bound to
 * onViewClicked through ButterKnife. The bindings are made in onCreate after the content view is
 * set, and released when the dialog leaves the window. Every one of the three taps just dismisses
 * the dialog.
 */
package com.xl.apps.business.card.creator.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xl.apps.business.card.creator.R;

public class IAPDialog extends Dialog {
    Unbinder unbinder;
    Context mContext;

    public IAPDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
    }

    /**
     * Binding looks up views in the content view, so it must run after setContentView. The
     * Unbinder kept here is the one released on detach.
     */
    private void init() {
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_dialog);

        init();
        process();
    }

    private void process() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind throws IllegalStateException if called a second time, so this relies on the
        // dialog being detached only once.
        unbinder.unbind();
    }

    @OnClick({R.id.layout_unlock_all, R.id.layout_ad_free,R.id.btnClose})
    public void onViewClicked(View view) {
        // No purchase or unlock is started here; each branch only closes the dialog.
        switch (view.getId()) {
            case R.id.layout_unlock_all:
                dismiss();
                break;
            case R.id.layout_ad_free:
                dismiss();
                break;
                case R.id.btnClose:
                    dismiss();
                    break;

        }
    }
}
