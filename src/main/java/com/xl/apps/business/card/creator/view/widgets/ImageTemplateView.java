/*
 * Shows one image layer of a card template as a custom View, placed inside a FrameLayout by its
 * left and top margins. The image is loaded from a path built from the category, package and image
 * name, then tinted, hue-shifted or resized, and drawn through a matrix; a rotated frame and a
 * control icon are added while the layer is focused. setJSONData and getJSONData turn the layer to
 * and from a template element, and arrow nudges and finger drags are recorded as MOVE actions for
 * undo and redo. computeRect fills the shared corner points and sizes that transformDraw,
 * adjustLayout, onDraw and JudgeStatus all read, and adjustLayout runs again after every geometry
 * change.
 */
package com.xl.apps.business.card.creator.view.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.model.enums.Action;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.model.enums.LayerType;
import com.xl.apps.business.card.creator.model.vo.ActionVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.UndoRedoUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the editor's TemplateView contract so image layers can be handled like other layers;
 * the text members of that contract do nothing here or return null or zero.
 */
public class ImageTemplateView extends View implements TemplateView {

    /* Default Setting */
    public static final int DEFAULT_FRAME_WIDTH = 2;
    public static final int DEFAULT_FRAME_PADDING = 4;
    public static final int DEFAULT_FRAME_COLOR = Color.BLACK;
    public static final float DEFAULT_SCALE = 1.0f;
    public static final float DEFAULT_DEGREE = 0;
    public static final int DEFAULT_CONTROL_LOCATION = 1;
    public static final boolean DEFAULT_EDITABLE = true;
    /**
     * Rotation is stored as this value minus the view's angle and read back the same way, so an
     * angle of 30 is saved as 330 and loads as 360 - 330 = 30.
     */
    static final int DEFAULT_ROTATION = 360;
    static final int DEFAULT_ZOOM = 25;


    /**
     * Bounds for the scale worked out in the rotate-and-zoom branch of onTouchEvent; a result
     * outside 0.1 to 4.0 is clamped to the nearer bound.
     */
    public static final float MIN_SCALE = 0.1f;
    public static final float MAX_SCALE = 4.0f;

    /* Four Corner Index */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 2;
    public static final int LEFT_BOTTOM = 3;

    /* Status Flag */
    public static final int STATUS_INIT = 0;
    /**
     * Each ACTION_MOVE sets this status, and ACTION_UP records a MOVE undo action only when the
     * status is still this value.
     */
    public static final int STATUS_DRAG = 1;
    public static final int STATUS_ROTATE_ZOOM = 2;
    public static final int STATUS_DELETE = 3;

    /**
     * Size in pixels used by drawable2Bitmap when a drawable reports no intrinsic width or height.
     */
    public static final int DEFAULT_OTHER_DRAWABLE_WIDTH = 50;
    public static final int DEFAULT_OTHER_DRAWABLE_HEIGHT = 50;


    /**
     * The bitmap most recently passed to setImageBitmap, or the hue-shifted full-size image built
     * in setZoom; mBitmap is the one actually drawn.
     */
    private Bitmap sourceBitmap;
    /**
     * Paints the layer bitmap; setOpacity sets its alpha, and onDraw sets its color filter only
     * for the duration of one bitmap draw.
     */
    private Paint mPaint;

    /**
     * Reused for every frame outline and reset before each use, so no new Path is allocated while
     * drawing.
     */
    private Path mBorderPath = new Path();
    private Paint mBorderPaint;

    /**
     * Bitmap currently drawn by the view
     */
    private Bitmap mBitmap;

    /**
     * four corner locate points index of left_top, right_top, right_bottom and
     * left_bottom is 0, 1, 2, 3
     *
     */
    private Point mLTPoint, mRTPoint, mRBPoint, mLBPoint;

    /**
     * Center point indicate the position of the view
     */
    private PointF mCenterPoint = new PointF();

    /**
     * Rotate degree of the view
     */
    private float mDegree = DEFAULT_DEGREE;

    /**
     * Scale value of the view
     */
    private float mScale = DEFAULT_SCALE;

    /**
     * Transform matrix of the view
     */
    private Matrix matrix = new Matrix();

    /**
     * Control point, touching it removes the view
     */

    private Point mControlPoint = new Point();

    /**
     * After transformation, the width and height of the view will change
     */
    private int mViewWidth;
    /**
     * mViewWidth and mViewHeight hold the bounding box of the rotated, padded frame from
     * computeRect; adding the control button size to them gives the size used by adjustLayout and
     * getJSONData.
     */
    private int mViewHeight;

    /**
     * Left and Top of current view.
     */
    private int mViewPaddingLeft;
    /**
     * Last left and top found by adjustLayout; onTouchEvent adds them to view-local touch points
     * to get points in the parent's space.
     */
    private int mViewPaddingTop;

    /**
     * Current view status
     */
    private int mStatus = STATUS_INIT;

    /**
     * Padding of the view frame
     */
    private int framePadding = DEFAULT_FRAME_PADDING;

    /**
     * Color of the frame
     */
    private int frameColor = DEFAULT_FRAME_COLOR;

    /**
     * Width of the frame border
     */
    private int frameWidth = DEFAULT_FRAME_WIDTH;

    /**
     * The view can be edit
     */
    private boolean isEditable = DEFAULT_EDITABLE;

    /**
     * Move event point
     */
    private PointF mPreMovePointF = new PointF(), mCurMovePointF = new PointF();

    /**
     * Control location
     * <p/>
     * 0 = left-top
     * 1 = right-top
     * 2 = right-bottom
     * 3 = left-bottom
     *
     */
    private int controlLocation = DEFAULT_CONTROL_LOCATION;

    private Drawable closeDrawable;
    /**
     * Drawn centered on mControlPoint while the layer is focused; a touch within half the button
     * size of that point deletes the layer through JudgeStatus.
     */
    private Drawable controlDrawable;
    private DisplayMetrics metrics;
    /**
     * Left-top corner of the frame, assigned by computeRect only while isTextview is false;
     * JudgeStatus reads it, so computeRect must have run first.
     */
    private Point mControlPoint1;

    private boolean isTextview;
    private boolean isUpdated;
    /**
     * Control button size in pixels, set in init only when isShowControl is true; otherwise both
     * stay 0 and the frame gets no extra margin for the button.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;
    /**
     * Angle given to View.setRotation, which turns the whole view; this is separate from mDegree,
     * which only rotates the bitmap inside the matrix.
     */
    private float mRotationValue;
    /**
     * Opacity on the OPACITY tool's progress scale rather than 0 to 255; setOpacity converts it to
     * paint alpha.
     */
    private int mAlpha = 255;
    private boolean isFocused = false;
    private boolean isLocked = false;
    private String packageName;
    private String categoryName;
    private String imageName;
    /**
     * When true, getImageBitmap tints the image with the foreground color and getJSONData writes
     * that color as hex; when false an empty color string is saved.
     */
    private boolean isColor = false;
    /**
     * Built by setFGColor and applied to mPaint in onDraw; getImageBitmap sets it to null when the
     * layer is not colored, which stops onDraw from tinting.
     */
    private PorterDuffColorFilter colorFilter;
    /**
     * Hue value last given to setHUE; it is saved under "hue" and reused by setZoom when it
     * rebuilds the image.
     */
    private int mHue;

    private TemplateViewAction templateViewActionListener;

    /**
     * Absolute flip states saved to JSON; the setters turn the view with rotationX and rotationY
     * rather than transforming the bitmap.
     */
    private boolean flipVertical;
    private boolean flipHorizontal;

    /**
     * Identifies the layer as "id" in JSON, as the name of its undo actions, and in the
     * viewRemoved callback.
     */
    private int tagId;
    private boolean isSelected;
    /**
     * Foreground tint color; it starts at 0 and changes only through setFGColor with a non-zero
     * value.
     */
    private int shapeColor;
    Context ctx;

    /**
     * The one- and two-argument constructors chain into the three-argument one, which reads the
     * styled attributes before init because init uses frameColor and frameWidth.
     */
    public ImageTemplateView(Context context) {
        this(context, null, 0);
    }
    public ImageTemplateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        shapeColor = 0;
        obtainStyledAttributes(attrs);
        init();
    }

    /**
     * This constructor calls init without reading attributes, so the frame fields keep their
     * initializer values and mBitmap stays null until setImageBitmap.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Sets up the two stroke paints. mPaint later draws the bitmap and mBorderPaint draws the
     * frame. The closing transformDraw returns at once when no bitmap came from the attributes.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(frameColor);
        mPaint.setStrokeWidth(frameWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        // for drawing border
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(frameColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(frameWidth);

        // The control icon is loaded and the button size computed only in this branch;
        // isShowControl is never assigned in this class, so its value comes from the field's
        // initial state.
        if (isShowControl) {
            if (controlDrawable == null) {
                controlDrawable = getContext().getResources().getDrawable(R.drawable.icon_delete);
            }
            mDrawableWidth = convertDpToPixel(BUTTON_SIZE_DP, getContext());
            mDrawableHeight = convertDpToPixel(BUTTON_SIZE_DP, getContext());

        }
        isUpdated = false;
        transformDraw();
    }

    /**
     * The dp scale is densityDpi / 160; for example, 24 dp at 480 dpi gives 3.0 * 24 = 72 px, and
     * any fractional part is truncated.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        return (int) (dp * fpixels);
    }

    /**
     * Reports the removal to the listener through removeViews; this method does not detach the
     * view from its parent.
     */
    @Override
    public void deleteView() {
        removeViews();
    }

    /**
     * Keeps the part from the last separator onward, separator included, so "a/b" becomes "/b";
     * getJSONData strips the separator. categoryName must be set before this is called.
     */
    public String getCategoryName() {
        if (categoryName.contains(File.separator)) {
            return categoryName.substring(categoryName.lastIndexOf(File.separator), categoryName.length());
        } else {
            return categoryName;
        }
    }

    @Override
    public int getFGColor() {
        return this.shapeColor;
    }

    /**
     * A color of 0 is ignored, so it neither clears the tint nor sets isColor; SRC_ATOP keeps the
     * bitmap's alpha and paints the color only over its opaque pixels.
     */
    @Override
    public void setFGColor(int color) {
        if (color != 0) {
            setIsColor(true);
            shapeColor = color;
            colorFilter = new PorterDuffColorFilter(shapeColor, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }

    @Override
    public int getOpacity() {
        return this.mAlpha;
    }

    /**
     * The raw value is kept for getOpacity and JSON, while the paint gets it scaled to 0 to 255;
     * if the progress maximum were 100, an opacity of 50 would give alpha 127.
     */
    @Override
    public void setOpacity(int opacity) {
        this.mAlpha = opacity;

        float percentage = ((float) mAlpha / ActionTools.OPACITY.getProgressMax()) * 255;
        int alpha = (int) percentage;
        mPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public float getZoom() {
        return this.mZoom;
    }

    /**
     * Treats value as a percentage of the first image's size, with a floor of 3%, and keeps the
     * layer centered where it was. For example, a 400x200 original at zoom 50 becomes 200x100; if
     * the old bitmap was 400 wide at leftMargin 0, the center stays at 200 and the new leftMargin
     * is 100. The view must already sit in a FrameLayout and mBitmap must be non-null.
     */
    @Override
    public void setZoom(float value) {
        this.mZoom = value;

        float valueScale = value / 100;
        if (valueScale < 0.03) {
            valueScale = 0.03f;
        }

        // The hue is applied at the original size before resizing, so scaling always starts from
        // the full image rather than from an earlier scaled copy.
        sourceBitmap = CommonUtil.getHueBitmap(getImageBitmap(), orginalBitmap.getWidth(), orginalBitmap.getHeight(), mHue);

        int newWidth = (int) (orginalBitmap.getWidth() * valueScale);
        int newHeight = (int) (orginalBitmap.getHeight() * valueScale);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        // The old center is taken from the current margin and the current bitmap size before
        // mBitmap is replaced below.
        int oldCenterX = layoutParams.leftMargin + mBitmap.getWidth() / 2;
        int oldCenterY = layoutParams.topMargin + mBitmap.getHeight() / 2;

        mBitmap = CommonUtil.resizeBitmap(sourceBitmap, newWidth, newHeight);
        int bitmapleft = oldCenterX - mBitmap.getWidth() / 2;
        int bitmaptop = oldCenterY - mBitmap.getHeight() / 2;
        requestLayout();

        // New margins center the resized bitmap on the old center point.
        FrameLayout.LayoutParams updatedParams = (FrameLayout.LayoutParams) getLayoutParams();
        updatedParams.leftMargin = bitmapleft;
        updatedParams.topMargin = bitmaptop;
        setLayoutParams(updatedParams);

        invalidate();
    }

    @Override
    public int getHUE() {
        return this.mHue;
    }

    @Override
    public boolean getFocus() {
        return this.isFocused;
    }

    /**
     * Rebuilds the image from the file at the current mBitmap size, so each hue starts from the
     * file's colors and does not stack on earlier shifts; mBitmap must be non-null here.
     */
    @Override
    public void setHUE(int value) {
        android.util.Log.d("HUE", "" + value);

        this.mHue = value;
        mBitmap = CommonUtil.getHueBitmap(getImageBitmap(), mBitmap.getWidth(), mBitmap.getHeight(),
            value);
        setImageBitmap(mBitmap);
    }

    @Override
    public int getBGColor() {
        return 0;
    }

    /**
     * Image layers have no background color: this setter does nothing and getBGColor always
     * returns 0.
     */
    @Override
    public void setBGColor(int color) {

    }

    @Override
    public float getRotationAngle() {
        return this.mRotationValue;
    }

    /**
     * Rotates the whole view through the View rotation property, around its pivot, and keeps the
     * value so it can be saved.
     */
    @Override
    public void setRotationAngle(float value) {
        this.mRotationValue = value;
        setRotation(value);
        invalidate();
    }

    /**
     * Returns early when focus does not change, avoiding a needless redraw.
     */
    @Override
    public void setFocus(boolean isFocused) {
        if (this.isFocused == isFocused) return;

        this.isFocused = isFocused;
        invalidate();
    }

    @Override
    public int getZorder() {
        return this.zOrder;
    }

    @Override
    public void setZorder(int value) {
        zOrder = value;
    }

    @Override
    public boolean isLocked() {
        return this.isLocked;
    }

    @Override
    public void setLocked(boolean isLock) {
        this.isLocked = isLock;
    }

    @Override
    public boolean getFlipHorizontal() {
        return flipHorizontal;
    }

    /**
     * A zero-length animation sets rotationY to fromValue + 180: true gives 180, a mirror image,
     * and false gives 360, which looks unflipped. The result depends only on the value, so calling
     * twice with true does not flip back.
     */
    @Override
    public void setFlipHorizontal(boolean value) {
        flipHorizontal = value;

        float fromValue = value ? 0 : 180;
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "rotationY",
                fromValue, fromValue + 180f);
        animation.setDuration(0);
        animation.start();
    }

    @Override
    public boolean getFlipVertical() {
        return this.flipVertical;
    }

    /**
     * Same approach as the horizontal flip, using rotationX: true ends at 180 and false at 360.
     */
    @Override
    public void setFlipVertical(boolean value) {
        this.flipVertical = value;

        float fromValue = value ? 0 : 180;
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "rotationX",
                fromValue, fromValue + 180f);
        animation.setDuration(0);
        animation.start();
    }

    /**
     * The font, case, spacing, text value, justification and centering members only apply to text
     * layers; here they return null or 0 or do nothing.
     */
    @Override
    public String getFontName() {
        return null;
    }

    @Override
    public void setFontName(String path) {

    }

    @Override
    public String getTextCase() {
        return null;
    }

    @Override
    public void setTextCase(String value) {

    }

    @Override
    public float getLetterSpace() {
        return 0;
    }

    @Override
    public void setLetterSpace(float value) {

    }

    @Override
    public float getLineSpace() {
        return 0;
    }

    @Override
    public void setLineSpace(float value) {

    }

    @Override
    public String getTextValue() {
        return null;
    }

    @Override
    public void setTextValue(String value) {

    }

    @Override
    public String getTextJustification() {
        return null;
    }

    @Override
    public void setTextJustification(String aling) {

    }

    @Override
    public void setCenterHorizontal() {

    }

    @Override
    public void setCenterVertical() {

    }

    /**
     * Must be set before a delete touch or deleteView, because removeViews calls it without a null
     * check.
     */
    public void setTemplateViewActionListener(TemplateViewAction listener) {
        this.templateViewActionListener = listener;
    }

    /**
     * The order matters: id, layerTemplate and width and height come first because getImageBitmap
     * uses them for sizing, and category, package and name must be set before
     * setImageBitmap(getImageBitmap()) builds the file path. Any exception is printed and the
     * remaining steps are skipped.
     */
    @Override
    public void setJSONData(JSONObject element) {
        try {

            setTagId(element.optInt("id", 0));
            android.util.Log.d("ID", "Id: " + getTag());

            // A value of "_logoWork" or "_profilePic" makes getImageBitmap resize the image to the
            // width and height read next.
            layerTemplate = element.optString("layerTemplate");


            mWidth = element.optInt("width");
            mHeight = element.optInt("height");


            // Takes the color either as a "#RRGGBB" string or as an int; a missing or empty color
            // gives 0, which setFGColor ignores.
            setFGColor(element.optString("color").startsWith("#") ? Color.parseColor(element.optString("color")) : element.optInt("color", 0));
            setCategoryName(element.optString("category"));
            setPackageName(element.optString("packageName"));
            setImageName(element.optString("name"));
            // Runs after setFGColor so the stored flag wins, even though any non-zero color had
            // turned isColor on.
            setIsColor(element.optBoolean("isColor", false));
            // On the first load orginalBitmap is still null, so this bitmap becomes the base size
            // for setZoom and the fallback image.
            setImageBitmap(getImageBitmap());
            // Saved as 360 minus the angle; a missing "rotationAngle" falls back to 360, no rotation.
            setRotationAngle(DEFAULT_ROTATION - Float.parseFloat(element.optString("rotationAngle","360")));
            setOpacity((int) element.optDouble("opacity", ActionTools.OPACITY.getProgressMax()));
            setLocked(element.optBoolean("isLocked", false));
            setFlipHorizontal(element.optBoolean("flipHorizontal", false));
            setFlipVertical(element.optBoolean("flipVertical", false));
            // Comes after setImageBitmap because setHUE reads the size of mBitmap.
            setHUE(element.optInt("hue", 0));
            setZorder(element.optInt("zOrder", 0));


            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // Without layout params the position is left unapplied, so the view must already be
            // added to a FrameLayout for its x and y to be restored.
            if (layoutParams == null) {
                return;
            }
            // getInt throws when x or y is missing; the catch below prints the error and the
            // margins stay as they were.
            layoutParams.leftMargin = element.getInt("x");
            layoutParams.topMargin = element.getInt("y");
            setLayoutParams(layoutParams);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes every saved layer property and returns null on a JSONException. Position comes from
     * the layout margins, while x1 and y1 come from mCenterPoint and the frame size.
     */
    @Override
    public JSONObject getJSONData() {
        try {
            JSONObject element = new JSONObject();
            element.put("id", getTagId());
            element.put("flipVertical", getFlipVertical());
            element.put("flipHorizontal", getFlipHorizontal());

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // Right and bottom are measured from the center-based left and top, not from the
            // margins; a center of (100,100) with a 60x40 view gives left 70, top 80, right 130
            // and bottom 120.
            int viewWidth = mViewWidth + mDrawableWidth;
            int viewHeight = mViewHeight + mDrawableHeight;
            int left = (int) (mCenterPoint.x - viewWidth / 2);
            int top = (int) (mCenterPoint.y - viewHeight / 2);

            if (mViewPaddingLeft != left
                || mViewPaddingTop != top) {
                mViewPaddingLeft = left;
                mViewPaddingTop = top;
            }

            int right = left + viewWidth;
            int bottom = top + viewHeight;

            element.put("x", layoutParams.leftMargin);
            element.put("y", layoutParams.topMargin);
            element.put("x1", right);
            element.put("y1", bottom);

            android.util.Log.d("MARGIN", "TEMP : "+layerTemplate+" "+layoutParams.leftMargin + " " + layoutParams.topMargin + " " + right + " " + bottom);

            // Saved as 360 minus the current angle, the inverse of the conversion in setJSONData.
            float rotation = DEFAULT_ROTATION - getRotationAngle();

            element.put("rotationAngle", rotation);
            element.put("opacity", getOpacity());
            element.put("isLocked", isLocked());
            element.put("type", com.xl.apps.business.card.creator.model.enums.LayerType.SHAPE.name().toLowerCase());


            // For the "_logoWork" and "_profilePic" templates this clears layerTemplate before it
            // is written below, so later loads and saves treat the layer as ordinary. A package
            // named "images" also writes a fixed zoom constant instead of getZoom.
            if(layerTemplate.equalsIgnoreCase("_logoWork") || layerTemplate.equalsIgnoreCase("_profilePic")){
                layerTemplate="";
                if(packageName.equalsIgnoreCase("images")){
                    element.put("zoom", 69.80000305175781);
                }else {
                    element.put("zoom", getZoom());
                }
            }else {
                element.put("zoom", getZoom());
            }
            element.put("zOrder", getZorder());
            element.put("isColor", isColor());
            element.put("name", getImageName());
            // Separators are stripped, so "/b" from getCategoryName is saved as "b".
            element.put("category", getCategoryName().replace(File.separator, ""));
            element.put("packageName", getPackageName());
            element.put("layerTemplate", layerTemplate);
            if (isColor()) {
                // Writes six uppercase hex digits and drops alpha; for example, 0xFF12AB34 is
                // saved as "#12AB34".
                element.put("color", String.format("#%06X", (0xFFFFFF & getFGColor())));
            } else {
                element.put("color", "");
            }
            element.put("hue", getHUE());

            return element;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setIsColor(boolean isColor) {
        this.isColor = isColor;
    }

    public boolean isColor() {
        return this.isColor;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    @Override
    public int getTagId() {
        return this.tagId;
    }

    @Override
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }



    /**
     * Template marker read from JSON; "_logoWork" and "_profilePic" change how getImageBitmap
     * sizes the image and how getJSONData saves zoom.
     */
    public String layerTemplate = "";

    /**
     * Frame sizes are converted from dp first so they act as defaults.
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        metrics = getContext().getResources().getDisplayMetrics();
        framePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_FRAME_PADDING,
            metrics);
        frameWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_FRAME_WIDTH, metrics);
        // Values from the SingleTouchView styleable override the dp defaults; mBitmap comes from
        // stv_src and stays null when that attribute is absent, and the typed array is recycled
        // once read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleTouchView);
        mBitmap = drawable2Bitmap(typedArray.getDrawable(R.styleable.SingleTouchView_stv_src));
        framePadding = typedArray.getDimensionPixelSize(R.styleable.SingleTouchView_stv_framePadding, framePadding);
        frameWidth = typedArray.getDimensionPixelSize(R.styleable.SingleTouchView_stv_frameWidth, frameWidth);
        frameColor = typedArray.getColor(R.styleable.SingleTouchView_stv_frameColor, DEFAULT_FRAME_COLOR);
        mScale = typedArray.getFloat(R.styleable.SingleTouchView_stv_scale, DEFAULT_SCALE);
        mDegree = typedArray.getFloat(R.styleable.SingleTouchView_stv_degree, DEFAULT_DEGREE);
        controlDrawable = typedArray.getDrawable(R.styleable.SingleTouchView_stv_controlDrawable);
        closeDrawable = typedArray.getDrawable(R.styleable.SingleTouchView_stv_closeDrawable);
        controlLocation = typedArray.getInt(R.styleable.SingleTouchView_stv_controlLocation, DEFAULT_CONTROL_LOCATION);
        isEditable = typedArray.getBoolean(R.styleable.SingleTouchView_stv_editable, DEFAULT_EDITABLE);
        typedArray.recycle();
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying it; any other drawable is drawn into a
     * new ARGB_8888 bitmap at its intrinsic size, or 50x50 when that size is not positive. A null
     * drawable or an out-of-memory error gives null.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        try {

            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth :
                DEFAULT_OTHER_DRAWABLE_WIDTH, intrinsicHeight > 0 ? intrinsicHeight :
                DEFAULT_OTHER_DRAWABLE_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Builds the draw matrix in this order: scale, then rotate around the scaled center, then
     * shift by computeRect's offsets plus half the button size. computeRect must run first because
     * it sets offsetX and offsetY. For example, a 100x50 bitmap at scale 1 and 0 degrees with
     * padding 4 gives the rect (-4,-4,104,54), a 108x58 box and offsets of (4,4).
     */
    private void transformDraw() {
        if (mBitmap == null) {
            return;
        }

        int newWidth = (int) (mBitmap.getWidth() * mScale);
        int newHeight = (int) (mBitmap.getHeight() * mScale);
        computeRect(-framePadding, -framePadding, newWidth + framePadding, newHeight + framePadding,
            mDegree);
        matrix.setScale(mScale, mScale);
        matrix.postRotate(mDegree, newWidth / 2, newHeight / 2);


        matrix.postTranslate(offsetX + mDrawableWidth / 2, offsetY + mDrawableHeight / 2);

        adjustLayout();
    }

    /**
     * Shift that moves the rotated frame's bounding box to start at the origin; computeRect writes
     * it and transformDraw reads it.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Recalculate the left-top, right-top, right-bottom and left-bottom points
     */
    private void computeRect(int left, int top, int right, int bottom, float degree) {
        // Rotates the four padded corners around the rect's center, measures their bounding box
        // for mViewWidth and mViewHeight, then shifts every corner so the box starts at half the
        // button size. The control point comes from DEFAULT_CONTROL_LOCATION, the right-top
        // corner, not from the controlLocation field.
        android.util.Log.d("ComputeRect Image:", "Left: " + left + " Top:" + top + " Right:" + right + " Bottom:" + bottom + " Degree:" + degree);
        Point leftTopP = new Point(left, top);
        Point rightTopP = new Point(right, top);
        Point rightBottomP = new Point(right, bottom);
        Point leftBottomP = new Point(left, bottom);
        Point centerP = new Point((left + right) / 2, (top + bottom) / 2);
        mLTPoint = obtainRotationPoint(centerP, leftTopP, degree);
        mRTPoint = obtainRotationPoint(centerP, rightTopP, degree);
        mRBPoint = obtainRotationPoint(centerP, rightBottomP, degree);
        mLBPoint = obtainRotationPoint(centerP, leftBottomP, degree);
        int maxX = getMaxValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int minX = getMinValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        mViewWidth = maxX - minX;
        int maxY = getMaxValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        int minY = getMinValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        mViewHeight = maxY - minY;
        Point viewCenterP = new Point((maxX + minX) / 2, (maxY + minY) / 2);

        // With the example rect (-4,-4,104,54) the box center is (50,25), so the offset is 108/2 -
        // 50 = 4 across and 58/2 - 25 = 4 down.
        offsetX = mViewWidth / 2 - viewCenterP.x;
        offsetY = mViewHeight / 2 - viewCenterP.y;
        int x0 = mDrawableWidth / 2;
        int y0 = mDrawableHeight / 2;

        mLTPoint.x += offsetX + x0;
        mRTPoint.x += offsetX + x0;
        mRBPoint.x += offsetX + x0;
        mLBPoint.x += offsetX + x0;
        mLTPoint.y += offsetY + y0;
        mRTPoint.y += offsetY + y0;
        mRBPoint.y += offsetY + y0;
        mLBPoint.y += offsetY + y0;


        // LocationToPoint returns the corner object itself, so the control point always matches
        // the corner it was taken from.
        mControlPoint = LocationToPoint(DEFAULT_CONTROL_LOCATION);

        if (!isTextview) {
            mControlPoint1 = LocationToPoint(LEFT_TOP);
        }


    }

    /**
     * Maps a corner index to the current corner Point without copying it; any unknown index falls
     * back to the left-top corner.
     */
    private Point LocationToPoint(int index) {
        switch (index) {
            case LEFT_TOP:
                return mLTPoint;
            case RIGHT_TOP:
                return mRTPoint;
            case RIGHT_BOTTOM:
                return mRBPoint;
            case LEFT_BOTTOM:
                return mLBPoint;
            default:
                return mLTPoint;
        }
    }

    /**
     * Sorts a list view of the arguments and takes its last entry; getMinValue takes the first.
     * Both are called here with exactly four values, and an empty argument list would throw.
     */
    public int getMaxValue(Integer... array) {
        List<Integer> list = Arrays.asList(array);
        Collections.sort(list);
        return list.get(list.size() - 1);
    }

    public int getMinValue(Integer... array) {
        List<Integer> list = Arrays.asList(array);
        Collections.sort(list);
        return list.get(0);
    }

    /**
     * Drag bookkeeping: _xDelta and _yDelta are the gap between the raw touch and the margins at
     * ACTION_DOWN, so the layer follows the finger without jumping.
     */
    int initX, initY;
    int _xDelta;
    int _yDelta;

    int X;
    int Y;

    int X1;

    int Y1;

    int zOrder;


    /**
     * Sizes the view to the frame box plus the button size and places it at the layout margins. If
     * the layout params are missing or are not FrameLayout params, the exception is caught and the
     * position is taken from mCenterPoint instead.
     */
    private void adjustLayout() {

        int viewWidth = mViewWidth + mDrawableWidth;
        int viewHeight = mViewHeight + mDrawableHeight;

        int left, top;
        try {
            FrameLayout.LayoutParams layoutParams;
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            left = layoutParams.leftMargin;
            top = layoutParams.topMargin;
        } catch (Exception e) {
            left = (int) (mCenterPoint.x - viewWidth / 2);
            top = (int) (mCenterPoint.y - viewHeight / 2);
        }

        if (mViewPaddingLeft != left
            || mViewPaddingTop != top) {
            mViewPaddingLeft = left;
            mViewPaddingTop = top;
        }
        int right = left + viewWidth;
        int bottom = top + viewHeight;

        // Subtracting framePadding lines up the view with the frame rect, which starts at
        // -framePadding in computeRect.
        layout(left - framePadding, top - framePadding, right - framePadding, bottom -
            framePadding);

        android.util.Log.d("Template Image:", "Left: " + left + " Top:" + top + " Right:" + right + " Bottom:" + bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each nudge moves the layer movePixel pixels through setMove, which also records an undo
     * step.
     */
    public void moveLeft() {
        setMove(LEFT);
    }

    public void moveRight() {
        setMove(RIGHT);
    }

    public void moveUp() {
        setMove(UP);
    }

    private final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

    public void moveDown() {
        setMove(DOWN);
    }

    /**
     * Step size in pixels for each keyboard or button nudge.
     */
    int movePixel = 8;

    /**
     * Saves the starting margins, shifts one margin, applies and lays out the view again, then
     * records a MOVE action from the old margins to the new ones.
     */
    private void setMove(int direction) {
        FrameLayout.LayoutParams layoutParams;
        layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        startX = layoutParams.leftMargin;
        startY = layoutParams.topMargin;
        switch (direction) {
            case UP:
                layoutParams.topMargin -= movePixel;
                break;
            case DOWN:
                layoutParams.topMargin += movePixel;
                break;
            case LEFT:
                layoutParams.leftMargin -= movePixel;
                break;
            case RIGHT:
                layoutParams.leftMargin += movePixel;
            // RIGHT falls through into default, which only breaks, so its shift is kept.
            default:
                break;
        }
        setLayoutParams(layoutParams);
        adjustLayout();
        onMove(startX, startY, layoutParams.leftMargin, layoutParams.topMargin);
    }

    int startCenterX = 0;
    int startCenterY = 0;
    int startX = 0;
    int startY = 0;

    /**
     * Stores the old and new x and y under the layer's tag id. If building the JSON fails, the
     * action is still added with whatever fields were set.
     */
    public void onMove(int x, int y, int x1, int y1) {
        ActionVO actionVO = new ActionVO(Action.MOVE);
        try {

            android.util.Log.d("OnMove", "OldX : " + x + " OldY : " + y + " CurrentX : " + x1 + " currentY : " + y1);

            JSONObject oldValue = new JSONObject();
            oldValue.put("x", x);
            oldValue.put("y", y);
            actionVO.oldValue = oldValue;

            JSONObject newValue = new JSONObject();
            newValue.put("x", x1);
            newValue.put("y", y1);
            actionVO.newValue = newValue;

            actionVO.name = String.valueOf(getTagId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the shared redo state before adding, so a new move follows any earlier undo.
        UndoRedoUtil.didUndo = false;
        UndoRedoUtil.addAction(actionVO);
    }


    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private float distance4PointF(PointF pF1, PointF pF2) {
        float disX = pF2.x - pF1.x;
        float disY = pF2.y - pF1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    public static double degreeToRadian(double degree) {
        return degree * Math.PI / (double) 180;
    }

    public static double radianToDegree(double radian) {
        return radian * (double) 180 / Math.PI;
    }

    /**
     * Finds the source point's polar angle around the center by quadrant from asin, adds degree,
     * and converts back with rounding. For example, center (0,0), source (10,0) and 90 degrees
     * give angle 0, then 90, so the result is (0,10); on screen, where y grows downward, a
     * positive degree turns clockwise.
     */
    public static Point obtainRotationPoint(Point centerP, Point sourceP, float degree) {
        Point newP = new Point();
        double relativeX = (double) (sourceP.x - centerP.x);
        double relativeY = (double) (sourceP.y - centerP.y);
        double len = Math.sqrt(relativeX * relativeX + relativeY * relativeY);
        double relativeRadian;
        // A point equal to the center has no angle, so the center object itself is returned.
        if (relativeX == 0 && relativeY == 0) { // to avoid divide by zero error
            return centerP;
        } else if (relativeX >= 0 && relativeY >= 0) {// quadrant I
            relativeRadian = Math.asin(relativeY / len);
        } else if (relativeX < 0 && relativeY >= 0) { // quadrant II
            relativeRadian = Math.asin(Math.abs(relativeX) / len) + Math.PI / 2;
        } else if (relativeX < 0 && relativeY < 0) { // quadrant III
            relativeRadian = Math.asin(Math.abs(relativeY) / len) + Math.PI;
        } else if (relativeX >= 0 && relativeY < 0) { // quadrant IV
            relativeRadian = Math.asin(relativeX / len) + 3 * Math.PI / 2;
        } else {
            relativeRadian = 0;
        }
        // For (-10,0) the quadrant II branch gives asin(1) + PI/2 = PI, so a further 90 degrees
        // gives 270 and the point becomes (0,-10) relative to the center.
        double rotatedRadian = degreeToRadian(radianToDegree(relativeRadian) + degree);
        newP.x = (int) (Math.round(len * Math.cos(rotatedRadian)));
        newP.y = (int) Math.round(len * Math.sin(rotatedRadian));
        newP.x += centerP.x;
        newP.y += centerP.y;
        return newP;
    }

    /**
     * Draws a short bracket of BORDER_LINE_SIZE pixels at each corner, along the screen axes
     * rather than the rotated edges, using a different color when the layer is selected.
     */
    private void drawBorders(Canvas canvas) {
        // draw borders

        if (isSelected) {
            mBorderPaint.setColor(0xFF0ED4B1);
        } else {
            mBorderPaint.setColor(0xFFB46FFE);
        }
        mBorderPath.reset();

        int x1 = mLTPoint.x, y1 = mLTPoint.y;
        int x2 = mRTPoint.x, y2 = mRTPoint.y;
        int x3 = mRBPoint.x, y3 = mRBPoint.y;
        int x4 = mLBPoint.x, y4 = mLBPoint.y;

        int small = BORDER_LINE_SIZE;

        mBorderPath.moveTo(x1, y1);
        mBorderPath.lineTo(x1 + small, y1);

        mBorderPath.moveTo(x1, y1);
        mBorderPath.lineTo(x1, y1 + small);

        mBorderPath.moveTo(x2, y2);
        mBorderPath.lineTo(x2 - small, y2);

        mBorderPath.moveTo(x2, y2);
        mBorderPath.lineTo(x2, y2 + small);

        mBorderPath.moveTo(x3, y3);
        mBorderPath.lineTo(x3 - small, y3);

        mBorderPath.moveTo(x3, y3);
        mBorderPath.lineTo(x3, y3 - small);

        mBorderPath.moveTo(x4, y4);
        mBorderPath.lineTo(x4 + small, y4);

        mBorderPath.moveTo(x4, y4);
        mBorderPath.lineTo(x4, y4 - small);

        canvas.drawPath(mBorderPath, mBorderPaint);
    }

    /**
     * Target size read from JSON; getImageBitmap resizes to it only for the "_logoWork" and
     * "_profilePic" templates.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Size of the bitmap being drawn, or 0 before any bitmap exists; getImageWidth works the same
     * way.
     */
    public int getImageHeight() {
        if (mBitmap == null) {
            return 0;
        }
        return mBitmap.getHeight();
    }

    public int getImageWidth() {
        if (mBitmap == null) {
            return 0;
        }
        return mBitmap.getWidth();
    }

    /**
     * Decodes the layer's file as ARGB_8888 and returns a new bitmap on each call. For the two
     * special templates the image is resized to mWidth by mHeight; otherwise a blank bitmap of the
     * loaded size gets the loaded image drawn onto it. A tint paint is used when isColor is true.
     */
    public Bitmap getImageBitmap() {

        String fileName = CommonUtil.getCategoryDirectory() + File.separator + categoryName + File.separator + packageName + File.separator + imageName;
        android.util.Log.d("FilePath", fileName);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap loadedBitmap = BitmapFactory.decodeFile(new File(fileName).getAbsolutePath(), options);
        if (loadedBitmap == null) {
            // a file gone or unreadable since the layer was loaded: its first image stands in
            loadedBitmap = orginalBitmap;
        }

        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        p.setFilterBitmap(true);
        Bitmap bitmap = null;
        try {
            // If resizing throws, the catch falls back to a blank bitmap of the loaded size, and
            // nothing is drawn onto it because the template branch below draws that bitmap onto
            // itself.
            if (!layerTemplate.isEmpty()
                    && (layerTemplate.equalsIgnoreCase("_logoWork") || layerTemplate.equalsIgnoreCase("_profilePic"))) {
                bitmap = CommonUtil.resizeBitmap(loadedBitmap, mWidth, mHeight);
            } else {
                bitmap = Bitmap.createBitmap(loadedBitmap.getWidth(), loadedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
        } catch (Exception e) {
            bitmap = Bitmap.createBitmap(loadedBitmap.getWidth(), loadedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            e.printStackTrace();
        }

        Canvas c = new Canvas(bitmap);

        // Only the local paint gets the tint; when the layer is not colored the shared colorFilter
        // is also cleared, so onDraw stops tinting.
        if (isColor) {
            p.setColorFilter(new PorterDuffColorFilter(getFGColor(), PorterDuff.Mode.SRC_ATOP));
        } else {
            colorFilter = null;
        }

        // For the resized templates the bitmap is drawn onto its own canvas, so the tint paint
        // applies to it in place.
        if(layerTemplate.equalsIgnoreCase("_logoWork") || layerTemplate.equalsIgnoreCase("_profilePic")){
            c.drawBitmap(bitmap, 0, 0, p);
        }else{
            c.drawBitmap(loadedBitmap, 0, 0, p);
        }

        return bitmap;
    }


    /**
     * Keeps the caller's PointF object, not a copy, and relays the view. The center is used when
     * layout params are unavailable, in getJSONData, and during touch handling.
     */
    @Override
    public void setCenterPoint(PointF centerPoint) {
        this.mCenterPoint = centerPoint;
        adjustLayout();
    }

    /**
     * Read in init to decide whether the control icon is loaded and the button size is set.
     */
    private boolean isShowControl;

    /**
     * Button size in dp, converted in init, and the corner bracket length in pixels used by
     * drawBorders.
     */
    private static final int BUTTON_SIZE_DP = 24;
    private static final int BORDER_LINE_SIZE = 35;
    /**
     * Zoom percentage last passed to setZoom, returned by getZoom and saved as "zoom".
     */
    private float mZoom;

    /**
     * Compares a view-local touch with mControlPoint: inside a radius of half the smaller button
     * dimension gives STATUS_DELETE, otherwise STATUS_INIT. With a button size of 0 the radius is
     * 0 and no touch matches.
     */
    private int JudgeStatus(float x, float y) {

        PointF centerP = new PointF(x, y);
        PointF touchPoint = new PointF(x, y);
        PointF texPoint = new PointF(mControlPoint1);
        PointF deletePoint = new PointF(mControlPoint);
        float disToCenter = distance4PointF(centerP, texPoint);
        float disToControl = distance4PointF(touchPoint, deletePoint);
        if (disToControl < Math.min(mDrawableWidth / 2, mDrawableHeight / 2)) {
            return STATUS_DELETE;
        } else {
            return STATUS_INIT;
        }
    }

    /**
     * The first call stores its bitmap as orginalBitmap. mBitmap is created as a same-size copy
     * only while it is still null, so later calls update sourceBitmap and relay the view without
     * changing the drawn bitmap; setHUE and setZoom assign mBitmap directly.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (orginalBitmap == null) {
            orginalBitmap = bitmap;
        }
        this.sourceBitmap = bitmap;
        if (this.mBitmap == null) {

            if (bitmap != null) {
                if (bitmap.getWidth() > 0 && sourceBitmap.getHeight() > 0) {
                    this.mBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), false);
                }
            }
        }
        android.util.Log.d("SourceBitmap***", this.sourceBitmap + " " + bitmap);
        isUpdated = false;
        requestLayout();
        transformDraw();
    }

    /**
     * Notifies the listener with this layer's tag id; the listener must be set or this throws.
     */
    private void removeViews() {
        android.util.Log.d("View Removed", "View Removed");
        templateViewActionListener.viewRemoved(getTagId());
    }

    /**
     * First bitmap ever passed to setImageBitmap; it is the base size for setZoom and the image
     * used when the file cannot be decoded.
     */
    private Bitmap orginalBitmap = null;

    /**
     * Draws the bitmap through the matrix, then the frame and control icon while focused. It ends
     * with transformDraw, so geometry and layout are recomputed after every draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmap == null) {
            return;
        }

        if (colorFilter != null) {
            mPaint.setColorFilter(colorFilter);
        }

        canvas.drawBitmap(mBitmap, matrix, mPaint);
        // The filter is removed right after the bitmap draw so it does not stay on the shared
        // paint.
        mPaint.setColorFilter(null);

        // The frame and icon are drawn only while the layer has focus; the frame color depends on
        // whether it is selected.
        if (isFocused) {
            if (isSelected) {
                mBorderPaint.setColor(0xFF0ED4B1);
            } else {
                mBorderPaint.setColor(0xFFB46FFE);
            }
            mBorderPath.reset();

            int x1 = mLTPoint.x, y1 = mLTPoint.y;
            int x2 = mRTPoint.x, y2 = mRTPoint.y;
            int x3 = mRBPoint.x, y3 = mRBPoint.y;
            int x4 = mLBPoint.x, y4 = mLBPoint.y;

            mBorderPath.moveTo(x1, y1);
            mBorderPath.lineTo(x2, y2);
            mBorderPath.lineTo(x3, y3);
            mBorderPath.lineTo(x4, y4);
            mBorderPath.lineTo(x1, y1);
            // Repeats the first edge so the left-top corner is stroked as a join instead of two
            // open line ends.
            mBorderPath.lineTo(x2, y2);

            canvas.drawPath(mBorderPath, mBorderPaint);

            // The icon is centered on the right-top control point and sized by the button
            // dimensions.
            if (controlDrawable != null) {
                int x = mControlPoint.x;
                int y = mControlPoint.y;
                controlDrawable.setBounds(x - mDrawableWidth / 2, y - mDrawableHeight / 2, x +
                    mDrawableWidth / 2, y + mDrawableHeight / 2);
                controlDrawable.draw(canvas);
            }
        }
        transformDraw();
    }



    /**
     * Locked or unfocused layers return false so the touch can reach other views. Dragging uses
     * raw screen coordinates because the view itself moves under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isLocked) {
            return false;
        }

        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        if (!isFocused) {
            return false;
        }


        android.util.Log.e("OnTouch Shape", "OnTouch Shape");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) getLayoutParams();
                // For example, a raw x of 300 with leftMargin 250 gives a delta of 50, so a later
                // move to 340 sets leftMargin to 290.
                _xDelta = x - lParams.leftMargin;
                _yDelta = y - lParams.topMargin;
                initX = lParams.leftMargin;
                initY = lParams.topMargin;
                startX = lParams.leftMargin;
                startY = lParams.topMargin;
                startCenterX = (int) mCenterPoint.x;
                startCenterY = (int) mCenterPoint.y;
                mPreMovePointF.set(event.getX() + mViewPaddingLeft, event.getY() +
                    mViewPaddingTop);

                // Uses view-local coordinates because the control point is in the view's own
                // space; a hit deletes the layer at once.
                mStatus = JudgeStatus(event.getX(), event.getY());

                if (mStatus == STATUS_DELETE) {
                    removeViews();
                }
                break;
            }
            // A second finger going down is ignored.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // A tap with no movement leaves the status at STATUS_INIT, so no undo action is
                // recorded.
                if (mStatus == STATUS_DRAG) {
                    onMove(startX, startY, x - _xDelta, y - _yDelta);
                }
                mStatus = STATUS_INIT;
                break;
            case MotionEvent.ACTION_MOVE: {
                isUpdated = true;
                mStatus = STATUS_DRAG;
                mCurMovePointF.set(event.getX() + mViewPaddingLeft, event.getY() +
                    mViewPaddingTop);
                // Scale is the distance from the center to the finger divided by half the bitmap
                // diagonal; a 60x80 bitmap has a half diagonal of 50, so a finger 100 pixels from
                // the center gives scale 2.
                if (mStatus == STATUS_ROTATE_ZOOM) {
                    int cX = mBitmap.getWidth() / 2;
                    int cY = mBitmap.getHeight() / 2;
                    float sourceLineLen = (float) Math.sqrt(cX * cX + cY * cY);
                    float curLineLen = distance4PointF(mCenterPoint, mCurMovePointF);
                    float calculatedScale = curLineLen / sourceLineLen;
                    if (calculatedScale <= MIN_SCALE) {
                        calculatedScale = MIN_SCALE;
                    }
                    if (calculatedScale >= MAX_SCALE) {
                        calculatedScale = MAX_SCALE;
                    }

                    // angle at the center between the previous and current touch point (law of cosines)
                    double centerToPre = distance4PointF(mCenterPoint, mPreMovePointF);
                    double preToCur = distance4PointF(mPreMovePointF, mCurMovePointF);
                    double centerToCur = distance4PointF(mCenterPoint, mCurMovePointF);
                    double cosA = (centerToPre * centerToPre + centerToCur * centerToCur - preToCur * preToCur)
                        / (centerToPre * 2 * centerToCur);

                    // Rounding can push cosA slightly above 1, where acos returns NaN, so it is
                    // capped at 1.
                    if (cosA >= 1) {
                        cosA = 1;
                    }
                    float calculatedDegree = (float) radianToDegree(Math.acos(cosA));

                    // cross product sign gives the rotation direction
                    PointF vA = new PointF(mPreMovePointF.x - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
                    PointF vB = new PointF(mCurMovePointF.x - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
                    if (vA.x * vB.y - vA.y * vB.x < 0) {
                        calculatedDegree = -calculatedDegree;
                    }

                    mDegree += calculatedDegree;

                    mScale = calculatedScale;
                    transformDraw();

                } else if (mStatus == STATUS_DRAG) {
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) getLayoutParams();
                    // The raw position minus the delta from ACTION_DOWN gives the new margins,
                    // keeping the touched point under the finger.
                    lParams.leftMargin = x - _xDelta;
                    lParams.topMargin = y - _yDelta;

                    setLayoutParams(lParams);
                    adjustLayout();
                    initX = lParams.leftMargin;
                    initY = lParams.topMargin;
                }
                // The current point becomes the previous one for the next move event.
                mPreMovePointF.set(mCurMovePointF);
            }
            break;
        }
        return true;
    }

}
