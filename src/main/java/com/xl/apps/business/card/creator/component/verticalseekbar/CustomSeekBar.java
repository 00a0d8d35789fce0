/*
 * A horizontal seek bar drawn entirely on a canvas, whose value runs between absoluteMinValue and
 * absoluteMaxValue but is stored as a fraction from 0 to 1 in normalizedThumbValue. Touch handling
 * turns the x position of the active pointer into that fraction through screenToNormalized and
 * setNormalizedValue. onDraw maps the fraction back to pixels with normalizedToScreen to paint a
 * rounded track, a filled span from the position of value zero to the thumb, and a circular thumb.
 * The listener gets the real value from normalizedToValue on start, move, release and stop. It
 * must be set before a touch reaches the bar, because the start and stop callbacks call it without
 * a null check.
 */
package com.xl.apps.business.card.creator.component.verticalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.xl.apps.business.card.creator.R;

public class CustomSeekBar extends View {

    /**
     * Marks that no pointer is being tracked; the two constants below extract a pointer index from
     * an action, e.g. action 0x0106 gives (0x0106 & 0xff00) >> 8 = 1.
     */
    public static final int INVALID_POINTER_ID = 255;
    public static final int ACTION_POINTER_INDEX_MASK = 0xff00,
            ACTION_POINTER_INDEX_SHIFT = 8;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;
    private static final float DEFAULT_MAX_VALUE = 100.0F;
    private static final float DEFAULT_MIN_VALUE = -100.0F;
    /**
     * One Paint is shared by every instance, so each draw step sets its own color, alpha and
     * shader before using it.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int DEFAULT_RANGE_COLOR = Color.argb(255, 51, 181, 229);
    /**
     * Reused by onDraw for both the track and the filled span, so drawing allocates no new
     * rectangle.
     */
    final RectF rect = new RectF();
    float thumbSize;
    private Bitmap thumbImage;
    private float thumbHalfWidth;
    private float thumbHalfHeight;
    private float thumbWidth;
    private float lineHeight;
    private float padding;
    private double absoluteMinValue, absoluteMaxValue;
    /**
     * Always kept in 0..1: 0 is the left end of the track at padding and 1 is the right end at
     * width - padding.
     */
    private double normalizedThumbValue = 0d;
    private OnSeekBarChangeListener listener;
    private boolean isDragging;
    private boolean isThumbPressed;
    private float mDownMotionX;
    private int mActivePointerId = INVALID_POINTER_ID;
    private int scaledTouchSlop;
    private final int defaultBackgroundColor;
    private final int defaultRangeColor;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomSeekBar, defStyle, 0);

        final Drawable thumbDrawable = a.getDrawable(R.styleable.CustomSeekBar_csb_thumb);
        // The drawable must be a BitmapDrawable for this cast to succeed; its pixel size drives
        // hit testing, padding and measured height, while the thumb itself is drawn as a circle of
        // thumbSize.
        thumbImage = thumbDrawable == null ? ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.seek_thumb_normal)).getBitmap()
                : ((BitmapDrawable) thumbDrawable).getBitmap();
        final Drawable thumbPressedDrawable = a.getDrawable(R.styleable.CustomSeekBar_csb_thumbPressed);
        if (thumbPressedDrawable == null) {
            getResources().getDrawable(R.drawable.seek_thumb_pressed);
        }

        absoluteMinValue = a.getFloat(R.styleable.CustomSeekBar_csb_absoluteMinValue, DEFAULT_MIN_VALUE);
        absoluteMaxValue = a.getFloat(R.styleable.CustomSeekBar_csb_absoluteMaxValue, DEFAULT_MAX_VALUE);

        defaultBackgroundColor = a.getColor(R.styleable.CustomSeekBar_csb_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        defaultRangeColor = a.getColor(R.styleable.CustomSeekBar_csb_rangeColor, DEFAULT_RANGE_COLOR);

        a.recycle();

        // thumb dimensions derived from the thumb image
        thumbWidth = thumbImage.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbImage.getHeight();
        // the padding on either side is considered as part of the bar
        lineHeight = 0.3f * thumbHalfHeight;
        // For example, a 60 px wide thumb bitmap gives thumbHalfWidth 30 and padding 10, so on a
        // 300 px view the track runs from x = 10 to x = 290.
        padding = thumbHalfWidth - 20;

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Distance a finger must move before ACTION_MOVE starts tracking when a drag has not begun
        // yet.
        scaledTouchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();

        //custom image thumb size
        thumbSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_size);
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            // Keep the parent from intercepting touch events while dragging
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Draws the thumb centered vertically with radius thumbSize / 2; when pressed, a halo 15 px
     * wider is drawn first. Setting TRANSPARENT and then alpha 25 gives a black halo at about 10%
     * opacity. The gradient uses one color at both ends, so the circle is a solid fill. Alpha goes
     * back to 255 and the shader is cleared so later draws with the shared paint are not affected.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        final float shadowWidth = 30;
        float h = thumbSize / 2;
        if (pressed) {
            paint.setColor(Color.TRANSPARENT);
            paint.setAlpha((int) (0.1f * 255));
            canvas.drawCircle(screenCoord, (0.5f * getHeight()), h + (shadowWidth / 2), paint);
            paint.setAlpha(255);
        }
        final Shader shader = new LinearGradient(0, 0, 50, 50,
                Color.rgb(180, 111, 254), Color.rgb(180, 111, 254),
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(screenCoord, (0.5f * getHeight()), h, paint);
        paint.setShader(null);
    }

    private boolean evalPressedThumb(float touchX) {
        return isInThumbRange(touchX, normalizedThumbValue);
    }

    /**
     * A touch hits the thumb when it is within half the bitmap width horizontally, e.g. a thumb at
     * x = 150 with thumbHalfWidth 30 accepts x from 120 to 180; the y coordinate is ignored.
     */
    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        return Math.abs(touchX - normalizedToScreen(normalizedThumbValue)) <= thumbHalfWidth;
    }

    //convert the normalized value to the actual location on the screen
    private float normalizedToScreen(double normalizedCoord) {
        // E.g. width 300, padding 10, fraction 0.5 gives 10 + 0.5 * 280 = 150.
        return (float) (padding + normalizedCoord * (getWidth() - 2 * padding));
    }

    /* Converts a normalized value to a Number object in the value space between absolute minimum and maximum*/

    private double normalizedToValue(double normalized) {
        // E.g. with the default range -100..100, fraction 0.5 gives -100 + 0.5 * 200 = 0.
        return absoluteMinValue + normalized
                * (absoluteMaxValue - absoluteMinValue);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // If the lifted pointer was the tracked one, tracking moves to index 1 when index 0 lifted
        // and to index 0 otherwise, and mDownMotionX restarts from that pointer.
        final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private double screenToNormalized(float screenCoord) {

        int width = getWidth();
        // Clamps the result to 0..1, so a touch left of padding gives 0 and one past the right end
        // gives 1; e.g. x = 5 with padding 10 gives a negative fraction, clamped to 0.
        if (width <= 2 * padding) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            double result = (screenCoord - padding) / (width - 2 * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    //Sets normalized thumb value

    private void setNormalizedValue(double value) {
        // Only the lower bound is enforced here; callers rely on screenToNormalized already
        // capping the value at 1.
        normalizedThumbValue = Math.max(0d, value);
        invalidate();
    }

    private void trackTouchEvent(MotionEvent event) {
        // Reads the x position of the active pointer, not of pointer 0, so a second finger that
        // has taken over moves the thumb.
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);
        setNormalizedValue(screenToNormalized(x));
    }

    private double valueToNormalized(double value) {
        // Not clamped: e.g. value 0 in -100..100 gives 0.5, but value 0 in 10..110 gives -0.1.
        if (0 == absoluteMaxValue - absoluteMinValue) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        return (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    @SuppressWarnings("unused")
    public double getPercentageValue(double progress) {
        // E.g. progress 50 in -100..100 gives 150 / 200 * 100 = 75.
        return (progress - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue) * 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw seek bar background line
        rect.set(padding, (getHeight() - lineHeight) * 0.5f, getWidth() - padding, (getHeight() + lineHeight) * 0.5f);
        final Paint paint = CustomSeekBar.paint;
        paint.setColor(defaultBackgroundColor);
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);

        // The filled span always starts at the screen position of value zero and reaches the
        // thumb; left and right are swapped as needed so the rectangle stays ordered whether the
        // thumb is below or above zero.
        if (normalizedToScreen(valueToNormalized(0)) < normalizedToScreen(normalizedThumbValue)) {
            rect.left = normalizedToScreen(valueToNormalized(0));
            rect.right = normalizedToScreen(normalizedThumbValue);
        } else {
            rect.right = normalizedToScreen(valueToNormalized(0));
            rect.left = normalizedToScreen(normalizedThumbValue);
        }
        paint.setColor(defaultRangeColor);
        canvas.drawRect(rect, paint);
        // A 6 px wide tick that sticks out 8 px above and below the track at the horizontal middle
        // of the view; it sits at value zero only when the range is symmetric.
        canvas.drawRect(getWidth() / 2 - 2, (getHeight() - lineHeight - 16) * 0.5f, getWidth() / 2 + 4, (getHeight() + lineHeight + 16) * 0.5f, paint);

        //Thumb to change progress value
        drawThumb(normalizedToScreen(normalizedThumbValue), isThumbPressed, canvas);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width falls back to 200 px when the parent gives no constraint. Height is the thumb
        // bitmap height minus 50, e.g. 120 gives 70, capped by any height the parent allows.
        int width = 200;
        if (View.MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = thumbImage.getHeight() - 50;
        if (View.MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    void onStartTrackingTouch() {
        isDragging = true;
        // Called on every tracking start, including tap-seeks, so a listener always sees start
        // before stop.
        listener.onSeekBarStartTracking(this, normalizedToValue(normalizedThumbValue));
    }

    void onStopTrackingTouch() {
        isDragging = false;
        listener.onSeekBarStopTracking(this, normalizedToValue(normalizedThumbValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        final int pointerIndex;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            // The newest pointer becomes the active one; dragging starts only when the press lands
            // on the thumb, otherwise the event goes to the default View handling and its result
            // is returned.
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                mActivePointerId = event.getPointerId(event.getPointerCount()
                        - 1);
                pointerIndex = event.findPointerIndex(mActivePointerId);
                mDownMotionX = event.getX(pointerIndex);

                isThumbPressed = evalPressedThumb(mDownMotionX);

                if (isThumbPressed) {
                    setPressed(true);
                    invalidate();
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    attemptClaimDrag();
                } else {
                    return super.onTouchEvent(event);

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A press on the thumb starts tracking at once, so moves usually go straight to
                // trackTouchEvent. If dragging has not begun, it starts once the finger moves more
                // than scaledTouchSlop from mDownMotionX.
                if (isThumbPressed) {
                    if (isDragging) {
                        trackTouchEvent(event);
                    } else {
                        // Scroll to follow the motion event
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);

                        if (Math.abs(x - mDownMotionX) > scaledTouchSlop) {
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(event);
                            attemptClaimDrag();
                        }
                    }
                    if (listener != null) {
                        listener.onSeekBarValueChange(this,
                                normalizedToValue(normalizedThumbValue));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release that ends a drag updates the thumb one last time; a release without a
                // drag counts as a tap-seek, giving the listener a start, a jump to the release x,
                // and a stop.
                if (isDragging) {
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // should
                    // be interpreted as a tap-seek to that location.
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }

                isThumbPressed = false;
                invalidate();

                if (listener != null) {
                    listener.onSeekBarValueChange(this,
                            normalizedToValue(normalizedThumbValue));
                }
                break;

            // A new finger takes over tracking, and slop is measured again from where it landed.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getPointerCount() - 1;
                mDownMotionX = event.getX(index);
                mActivePointerId = event.getPointerId(index);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            // A cancel stops tracking without moving the thumb to the event position.
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                isThumbPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Sets the absolute minimum and maximum progress value
     *
     * @param min Minimum value
     * @param max Maximum value
     */
    public void setAbsoluteMinMaxValue(double min, double max) {
        // The thumb keeps its fraction, so the reported value changes: a thumb at 0.5 reports 0
        // for -100..100 and 5 after switching to 0..10. The view is not redrawn here.
        this.absoluteMinValue = min;
        this.absoluteMaxValue = max;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** used to set the value */
    public void setProgress(double progress) {
        // Out-of-range values pin the thumb to an end, e.g. 150 in -100..100 gives 1.25, clamped
        // to 1. No listener callback is made.
        double v = valueToNormalized(progress);
        if (v > 1) {
            v = 1;
        } else if (v < 0) {
            v = 0;
        }
        this.normalizedThumbValue = v;
        invalidate();
    }

    /**
     * Every callback receives the value in the absolute min..max range, not the 0..1 fraction.
     */
    public interface OnSeekBarChangeListener {
        public void onSeekBarValueChange(CustomSeekBar seekBar, double progress);

        void onSeekBarStartTracking(CustomSeekBar seekBar, double progress);

        void onSeekBarStopTracking(CustomSeekBar seekBar, double progress);
    }

}
