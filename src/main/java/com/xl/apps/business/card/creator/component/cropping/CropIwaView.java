/*
 * Draws a bitmap scaled to fit and centred, dims everything outside a crop area drawn in the
 * overlay config's shape, and edits that area from touch events. onTouchEvent picks a drag mode on
 * touch-down and moves or resizes mCropRect on each move, keeping it inside mImageRect. crop()
 * maps mCropRect back to bitmap pixels, masks it with the shape, writes a PNG and announces the
 * outcome through CropIwaResultReceiver. A new image or a new view size resets the crop area.
 */
package com.xl.apps.business.card.creator.component.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.xl.apps.business.card.creator.component.cropping.config.CropIwaOverlayConfig;
import com.xl.apps.business.card.creator.component.cropping.config.CropIwaSaveConfig;
import com.xl.apps.business.card.creator.component.cropping.image.CropIwaResultReceiver;
import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaRectShape;
import com.xl.apps.business.card.creator.component.cropping.shape.CropIwaShape;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image fitted to the view under a crop area of the overlay's shape. The user moves the
 * area by dragging inside it and resizes it by dragging a corner; unless the crop is dynamic the
 * area keeps its proportions. crop() saves the image under the area, outside the shape
 * transparent.
 */
public class CropIwaView extends FrameLayout {

    /**
     * Chosen on ACTION_DOWN and read on each ACTION_MOVE of the same gesture.
     */
    private static final int DRAG_NONE = 0, DRAG_MOVE = 1, DRAG_RESIZE = 2;

    private final CropIwaOverlayConfig mOverlayConfig;
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp: how near a corner a touch must land to grab it; the crop area's minimum side is twice
     * this and the border is an eighth of it, e.g. 48, 96 and 6 px at density 2.
     */
    private final float mTouchRadius;
    private Bitmap mBitmap;
    private int mDrag;
    /**
     * mFixedX/Y is the corner opposite the grabbed one, mDirX/Y (±1) the side the grabbed corner
     * lies on, and mLastX/Y the previous touch point used for move deltas.
     */
    private float mFixedX, mFixedY, mDirX, mDirY, mLastX, mLastY;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
        mTouchRadius = 24 * getResources().getDisplayMetrics().density;
        // CLEAR erases whatever the shape covers, which punches the crop area out of the dimming
        // layer.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(mTouchRadius / 8);
        mOverlayConfig = new CropIwaOverlayConfig(this);
        mOverlayConfig.setCropShape(new CropIwaRectShape(mOverlayConfig));
    }

    public CropIwaOverlayConfig configureOverlay() {
        return mOverlayConfig;
    }

    public void setImageUri(Uri uri) {
        // If the stream can't be opened, the previous bitmap stays; fitImage then re-fits whatever
        // bitmap is set.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fitImage();
    }

    /**
     * Saves the image under the crop area to the config's destination file, then reports through
     * CropIwaResultReceiver. Runs after the calling event, so a receiver registered right after
     * this call hears the result.
     */
    public void crop(final CropIwaSaveConfig saveConfig) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Uri destination = saveConfig.getDestination();
                try {
                    // One scale serves both axes because fitImage keeps the aspect ratio; e.g. a
                    // 2000 px wide bitmap shown 500 px wide gives 4, so a crop edge 50 px right of
                    // the image maps to bitmap x 200.
                    float scale = mBitmap.getWidth() / mImageRect.width();
                    Rect source = new Rect(Math.round((mCropRect.left - mImageRect.left) * scale), Math.round((mCropRect.top - mImageRect.top) * scale),
                            Math.round((mCropRect.right - mImageRect.left) * scale), Math.round((mCropRect.bottom - mImageRect.top) * scale));
                    // Clips any rounding overshoot to the bitmap's bounds.
                    source.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    Bitmap cropped = Bitmap.createBitmap(source.width(), source.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cropped);
                    RectF bounds = new RectF(0, 0, source.width(), source.height());
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // The shape is filled opaque first, then SRC_IN draws the bitmap only over
                    // those pixels, so an oval leaves transparent corners that the PNG keeps.
                    mOverlayConfig.getCropShape().draw(canvas, bounds, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(mBitmap, source, bounds, paint);

                    // The URI's path is used as a file path, and missing parent folders are
                    // created.
                    File file = new File(destination.getPath());
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    CropIwaResultReceiver.onCropCompleted(getContext(), destination);
                } catch (Exception e) {
                    // Any exception here, such as a failed write or a missing bitmap, is reported
                    // as a failed crop instead of being thrown.
                    CropIwaResultReceiver.onCropFailed(getContext(), e);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a bitmap present this also discards the user's crop area and restores the default
        // square.
        fitImage();
    }

    /**
     * Centres the image at the largest size that fits; the crop area starts as the centred
     * square over 80% of the image's shorter side.
     */
    private void fitImage() {
        // Without a bitmap or a laid-out size there is nothing to fit; the other trigger, a new
        // image or a new size, does it later.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: view 1000×800 and bitmap 2000×1000 give scale min(0.5, 0.8) = 0.5, image rect
        // (0, 150, 1000, 650) and a 400 px crop square centred at (500, 400).
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float halfWidth = mBitmap.getWidth() * scale / 2, halfHeight = mBitmap.getHeight() * scale / 2;
        mImageRect.set(getWidth() / 2f - halfWidth, getHeight() / 2f - halfHeight, getWidth() / 2f + halfWidth, getHeight() / 2f + halfHeight);
        float halfSide = Math.min(halfWidth, halfHeight) * 0.8f;
        mCropRect.set(mImageRect.centerX() - halfSide, mImageRect.centerY() - halfSide, mImageRect.centerX() + halfSide, mImageRect.centerY() + halfSide);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap stretched into mImageRect.
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        // Dims everything but the crop area
        int layer = canvas.saveLayer(null, null);
        canvas.drawColor(0x99000000);
        mOverlayConfig.getCropShape().draw(canvas, mCropRect, mClearPaint);
        canvas.restoreToCount(layer);
        // Drawn after the layer is restored, so the clearing pass leaves the border intact.
        mOverlayConfig.getCropShape().draw(canvas, mCropRect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner is grabbed when the touch is within the radius of both a vertical and a
                // horizontal edge; where both sides qualify, right and bottom win.
                boolean nearLeft = Math.abs(x - mCropRect.left) < mTouchRadius, nearRight = Math.abs(x - mCropRect.right) < mTouchRadius;
                boolean nearTop = Math.abs(y - mCropRect.top) < mTouchRadius, nearBottom = Math.abs(y - mCropRect.bottom) < mTouchRadius;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    // The dragged corner follows the finger, the opposite corner stays put
                    mDrag = DRAG_RESIZE;
                    mDirX = nearRight ? 1 : -1;
                    mDirY = nearBottom ? 1 : -1;
                    mFixedX = nearRight ? mCropRect.left : mCropRect.right;
                    mFixedY = nearBottom ? mCropRect.top : mCropRect.bottom;
                } else {
                    // A touch away from the corners and outside the area drags nothing, yet the
                    // gesture is still consumed.
                    mDrag = mCropRect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_MOVE) {
                    // The delta is clamped between the gaps to the image's edges, e.g. 20 px of
                    // room on the left and a −50 px move give −20, so the area stops at the image
                    // edge.
                    float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(x - mLastX, mImageRect.right - mCropRect.right));
                    float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(y - mLastY, mImageRect.bottom - mCropRect.bottom));
                    mCropRect.offset(dx, dy);
                } else if (mDrag == DRAG_RESIZE) {
                    resizeTo(x, y);
                }
                invalidate();
                break;
        }
        // Also updated on ACTION_DOWN, so the first move's delta counts from the touch-down point.
        mLastX = x;
        mLastY = y;
        // Without an image the gesture isn't consumed, so no moves follow.
        return mBitmap != null;
    }

    private void resizeTo(float x, float y) {
        // Room from the fixed corner to the image edge in the drag direction.
        float maxWidth = mDirX > 0 ? mImageRect.right - mFixedX : mFixedX - mImageRect.left;
        float maxHeight = mDirY > 0 ? mImageRect.bottom - mFixedY : mFixedY - mImageRect.top;
        // Projecting the finger onto the drag direction makes a drag back past the fixed corner
        // negative, which clamps to the minimum, so the area never flips over.
        float width = Math.max(2 * mTouchRadius, (x - mFixedX) * mDirX);
        float height = Math.max(2 * mTouchRadius, (y - mFixedY) * mDirY);
        if (mOverlayConfig.isDynamicCrop()) {
            width = Math.min(width, maxWidth);
            height = Math.min(height, maxHeight);
        } else {
            // Keeps the current proportions: width takes whichever of the finger's width or height
            // implies the larger area, then is capped so both sides fit; e.g. ratio 1.5, width
            // 300, height 250 gives max(300, 375) = 375, and room 400×200 caps it to min(400, 300)
            // = 300, height 200.
            float ratio = mCropRect.width() / mCropRect.height();
            width = Math.max(width, height * ratio);
            width = Math.min(width, Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        }
        // min/max keep the rect ordered whichever side the grabbed corner lies on.
        float cornerX = mFixedX + mDirX * width, cornerY = mFixedY + mDirY * height;
        mCropRect.set(Math.min(mFixedX, cornerX), Math.min(mFixedY, cornerY), Math.max(mFixedX, cornerX), Math.max(mFixedY, cornerY));
    }
}
