/*
 * Draws the view's bitmap clipped to a circle. onDraw takes a bitmap from the current drawable,
 * maps it onto the padded content box with a shader, and paints a filled circle with it. It then
 * strokes a ring over the circle's edge. The paints and rectangles are created once and reused on
 * every draw, and the matrix is reset each time so no earlier mapping carries over.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircularImageView extends AppCompatImageView {

    /**
     * Shared by all instances. It sets the ring's stroke width and also pulls the ring's radius in
     * by half its value, so the stroke sits inside the circle's edge.
     */
    private static float strokeWidth = 1;
    private final Matrix matrix = new Matrix();
    private final RectF bitmapRect = new RectF();
    private final RectF contentRect = new RectF();
    private final Paint paint = new Paint();
    /**
     * Stroke-only paint for the border ring. The constructor sets its colour to transparent, so
     * the ring leaves no visible mark unless that colour is changed.
     */
    private final Paint ringPaint;

    public CircularImageView(Context context)
    {
        this(context, null, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.TRANSPARENT);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.ringPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable drawable = this.getDrawable();
        BitmapDrawable bitmapDrawable;
        // A state list is unwrapped to its current state's drawable. Only a bitmap is drawn: a
        // null or any other drawable ends up null here, and nothing is drawn.
        if (drawable instanceof StateListDrawable)
        {
            if (((StateListDrawable) drawable).getCurrent() instanceof BitmapDrawable)
            {
                StateListDrawable stateListDrawable = (StateListDrawable)drawable;
                bitmapDrawable = (BitmapDrawable)stateListDrawable.getCurrent();
            }
            else
            {
                bitmapDrawable = null;
            }
        }
        else
        {
            bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable)drawable : null;
        }
        if (bitmapDrawable != null)
        {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null)
            {
                this.bitmapRect.set(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
                this.contentRect.set(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.matrix.reset();
                // FILL scales each axis separately, so the bitmap is stretched to the content box
                // without keeping its aspect ratio. For example, a 200x100 bitmap in a 100x100 box
                // is scaled by 0.5 across and 1.0 down.
                this.matrix.setRectToRect(this.bitmapRect, this.contentRect, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(this.matrix);
                this.paint.setShader(shader);
                // The radius comes from the content width alone. Because the shader uses CLAMP
                // tiling, any part of the circle outside the mapped bitmap repeats the bitmap's
                // edge pixels.
                canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), this.contentRect.width() / 2.0F, this.paint);
                canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), this.contentRect.width() / 2.0F - strokeWidth / 2.0F, this.ringPaint);
            }
        }
    }
}
