/*
 * Edit text that sets its typeface to the one returned by CommonUtil.getRobotoRegular. Each of the
 * three constructors calls setFont after super, so the typeface applies however the view is
 * created.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEdittext extends AppCompatEditText {
    public CustomEdittext(Context context) {
        super(context);
        setFont(context);
    }

    private void setFont(Context context) {
        setTypeface(CommonUtil.getRobotoRegular(context));
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }
}
