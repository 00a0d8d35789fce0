package com.xl.apps.business.card.creator.component.carousel;

import android.view.View;

/**
 * Shrinks each carousel item by its distance from the centre item, which keeps full size.
 */
public class CarouselZoomPostLayoutListener {

    public void transformChild(View child, float diffToCenter) {
        float scale = 1f / (1f + Math.abs(diffToCenter) * 0.5f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
