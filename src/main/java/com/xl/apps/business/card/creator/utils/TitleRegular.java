package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title text in the app's regular face (Roboto Regular).
 */
public class TitleRegular extends AppCompatTextView {
    public TitleRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CommonUtil.getRobotoRegular(context));
    }
}
