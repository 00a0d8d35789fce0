package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the drawable's bitmap as a filled circle centred in the padded content area, then strokes
 * a ring just inside its edge.
 */
public class CircularImageView extends AppCompatImageView {

    /**
     * Static, so every instance shares the same stroke width; the ring inset on the second circle
     * depends on it.
     */
    private static float strokeWidth = 1;
    private final Matrix matrix = new Matrix();
    private final RectF rectf = new RectF();
    private final RectF rectf1 = new RectF();
    private final Paint paint = new Paint();
    private final Paint paint1;

    public CircularImageView(Context paramContext)
    {
        this(paramContext, null, 0);
    }

    public CircularImageView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public CircularImageView(Context paramContext, AttributeSet attrs, int defStyleAttr)
    {
        super(paramContext, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        this.paint1 = new Paint();
        this.paint1.setColor(0);
        this.paint1.setStyle(Paint.Style.STROKE);
        this.paint1.setStrokeWidth(strokeWidth);
        this.paint1.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable localDrawable = this.getDrawable();
        BitmapDrawable localBitmapDrawable;
        // A state list is unwrapped to its current state's drawable. Only a bitmap is drawn: a
        // null or any other drawable ends up null here, and nothing is drawn.
        if (localDrawable instanceof StateListDrawable)
        {
            if (((StateListDrawable) localDrawable).getCurrent() instanceof BitmapDrawable)
            {
                StateListDrawable localStateListDrawable = (StateListDrawable)localDrawable;
                localBitmapDrawable = (BitmapDrawable)localStateListDrawable.getCurrent();
            }
            else
            {
                localBitmapDrawable = null;
            }
        }
        else
        {
            localBitmapDrawable = localDrawable instanceof BitmapDrawable ? (BitmapDrawable)localDrawable : null;
        }
        if (localBitmapDrawable != null)
        {
            Bitmap localBitmap = localBitmapDrawable.getBitmap();
            if (localBitmap != null)
            {
                this.rectf.set(0.0F, 0.0F, localBitmap.getWidth(), localBitmap.getHeight());
                this.rectf1.set(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
                // CLAMP repeats edge pixels if the circle reaches past the mapped bitmap bounds.
                Shader shader = new BitmapShader(localBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.matrix.reset();
                // FILL scales each axis separately, so aspect ratio is not kept: a 200x100 bitmap
                // into a 100x100 area scales x by 0.5 and y by 1.
                this.matrix.setRectToRect(this.rectf, this.rectf1, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(this.matrix);
                this.paint.setShader(shader);
                // The radius is half the content width only; the height is not taken into account.
                canvas.drawCircle(this.rectf1.centerX(), this.rectf1.centerY(), this.rectf1.width() / 2.0F, this.paint);
                // Shrinking the radius by half the stroke keeps the stroke inside the filled
                // circle: with width 1 the ring radius is 0.5 smaller.
                canvas.drawCircle(this.rectf1.centerX(), this.rectf1.centerY(), this.rectf1.width() / 2.0F - strokeWidth / 2.0F, this.paint1);
            }
        }
    }
}
