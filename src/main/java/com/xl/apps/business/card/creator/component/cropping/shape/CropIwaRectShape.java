/*
 * Crop shape covering its whole bounds, so the saved crop keeps every pixel of the area and the
 * overlay shows a plain rectangle.
 */
package com.xl.apps.business.card.creator.component.cropping.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.xl.apps.business.card.creator.component.cropping.config.CropIwaOverlayConfig;

public class CropIwaRectShape extends CropIwaShape {

    public CropIwaRectShape(CropIwaOverlayConfig config) {
        super(config);
    }

    @Override
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawRect(bounds, paint);
    }
}
