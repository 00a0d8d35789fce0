/*
 * Crop shape covering the ellipse inscribed in the given bounds, used both as the overlay border
 * and as the saved image's mask.
 */
package com.xl.apps.business.card.creator.component.cropping.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.xl.apps.business.card.creator.component.cropping.config.CropIwaOverlayConfig;

public class CropIwaOvalShape extends CropIwaShape {

    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        super(config);
    }

    @Override
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawOval(bounds, paint);
    }
}
