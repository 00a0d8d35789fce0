package com.xl.apps.business.card.creator.component.cropping.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.xl.apps.business.card.creator.component.cropping.config.CropIwaOverlayConfig;

/**
 * Outline of the crop area inside its bounds: drawn as the overlay border, and filled as the mask
 * that keeps the cropped pixels.
 */
public abstract class CropIwaShape {

    public CropIwaShape(CropIwaOverlayConfig config) {
    }

    public abstract void draw(Canvas canvas, RectF bounds, Paint paint);
}
