package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title text in the app's bold face (Roboto Black).
 */
public class TitleBold extends AppCompatTextView {
    public TitleBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CommonUtil.getRobotoBlack(context));
    }
}
