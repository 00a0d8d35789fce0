package com.xl.apps.business.card.creator.component.cropping.config;

import android.view.View;

import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaShape;

/**
 * Shape of a crop view's overlay and whether its proportions may change; apply() shows the
 * changes.
 */
public class CropIwaOverlayConfig {

    private final View mView;
    private CropIwaShape mCropShape;
    private boolean mDynamicCrop;

    public CropIwaOverlayConfig(View view) {
        mView = view;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        mCropShape = cropShape;
        return this;
    }

    /**
     * true lets the user change the crop area's proportions; false keeps its current ones.
     */
    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        mDynamicCrop = dynamicCrop;
        return this;
    }

    public CropIwaShape getCropShape() {
        return mCropShape;
    }

    public boolean isDynamicCrop() {
        return mDynamicCrop;
    }

    public void apply() {
        mView.invalidate();
    }
}
