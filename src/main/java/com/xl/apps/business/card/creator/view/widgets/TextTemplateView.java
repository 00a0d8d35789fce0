/*
 * Draws one editable text layer of a card design as a free-standing Android View. It also shows a
 * corner frame and a delete icon when focused, follows the finger or arrow-style nudges, and saves
 * or restores itself as JSON. Text measured by calculateTextWidthHeight gives boundWidth and
 * boundHeight. transformDraw scales that box, rotates its corners through computeRect, and
 * adjustLayout places the view around mCenterPoint. Property setters for size, spacing, font and
 * case funnel into onPropertyChanged, which re-measures and reapplies alignment. Moves become
 * ActionVO entries in UndoRedoUtil, and delete requests go to the TemplateViewAction listener.
 * Touch and nudge code cast the layout params to FrameLayout.LayoutParams.
 */
package com.xl.apps.business.card.creator.view.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.enums.Action;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.model.enums.AlignmentType;
import com.xl.apps.business.card.creator.model.enums.TextCase;
import com.xl.apps.business.card.creator.model.vo.ActionVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.UndoRedoUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextTemplateView extends View implements TemplateView
{

	/**
	 * Touch states kept in mStatus. JudgeStatus yields only STATUS_INIT or STATUS_DELETE, and
	 * ACTION_MOVE sets STATUS_DRAG.
	 */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_DRAG = 1;
	public static final int STATUS_ROTATE_ZOOM = 2;
	public static final int STATUS_DELETE = 3;
	/**
	 * Corner indices that LocationToPoint maps to the rotated corner points.
	 */
	public static final int LEFT_TOP = 0;
	public static final int RIGHT_TOP = 1;
	public static final int RIGHT_BOTTOM = 2;
	public static final int LEFT_BOTTOM = 3;
	/**
	 * Fallback for the controlLocation attribute. computeRect always places the control at the
	 * right-top corner whatever this holds.
	 */
	public static final int DEFAULT_CONTROL_LOCATION = RIGHT_TOP;
	public static final float DEFAULT_DEGREE = 0;
	public static final float DEFAULT_SCALE = 1.0f;
	/**
	 * Bitmap made from the source drawable attribute by drawable2Bitmap. It is null when the
	 * attribute is absent or the conversion runs out of memory.
	 */
	private Bitmap mBitmap;
	// rotated degrees,zoom factor
	private float mDegree; // 原始图像旋转角度
	/**
	 * Multiplies boundWidth and boundHeight in transformDraw. Its starting value comes from a
	 * styled attribute.
	 */
	private float mScale = DEFAULT_SCALE; // 放大或缩小的倍数
	// frame parameter
	private int framePadding;
	private int frameColor;
	private int frameWidth;
	private Drawable controlDrawable;
	public static final int DEFAULT_FRAME_PADDING = 2;
	public static final int DEFAULT_FRAME_COLOR = Color.BLACK;
	public static final int DEFAULT_FRAME_WIDTH = 3;
	Matrix matrix = new Matrix();
	private int mStatus=STATUS_INIT;
	private float rotationX, rotationY;
	/**
	 * Rotated right-top corner, in view-local pixels. The delete icon is drawn centred here, and
	 * JudgeStatus hit-tests against it.
	 */
	private Point mControlPoint = new Point();
	/**
	 * Rotated left-top corner, refreshed by computeRect alongside mControlPoint.
	 */
	private Point mControlPoint1;
	private Point mLTPoint, mRTPoint, mRBPoint, mLBPoint;
	/**
	 * Size of the control icon in pixels. It stays zero unless isShowControl is true when the
	 * constructor runs. computeRect and adjustLayout add it to the view size so the icon fits
	 * around the corners.
	 */
	private int mDrawableWidth, mDrawableHeight;
	private boolean isSelected;
	private boolean isShowControl;
	private static char[] smallCaps = {};
	public static final String NON_BREAKING_SPACE = "";
	/**
	 * Center captured when a drag or nudge starts. onMove receives it as the old position.
	 */
	int startCenterX = 0;
	int startCenterY = 0;
	int startX = 0;
	int startY = 0;

	private Paint mBorderPaint;

	int mColor;
	private Path mBorderPath = new Path();
	/**
	 * Length in pixels of each arm of the corner brackets drawn by drawBorders.
	 */
	private static int BORDER_LINE_SIZE = 25;
	private boolean isLocked;
	int zOrder;
	/**
	 * Letter spacing in whole pixels, rounded by setLetterSpace.
	 */
	private float hSpace;
	/**
	 * Extra gap added to each line's height when the text has several lines.
	 */
	float lineSpace = 0.0f;
	/**
	 * Margins recorded on touch down and after each drag step.
	 */
	int initX;
	int initY;
	private float rotationAngle = DEFAULT_DEGREE;
	private float pxScale = 1.0f;
	/**
	 * Text exactly as last passed to setTextValue, or the placeholder when that was empty. The
	 * text field may hold a case-transformed copy.
	 */
	private String originalTxt;
	private String fontName;
	String textDir;
	private int tagId;

	private float fontSize = DEFAULT_FONT_SIZE;
	private int mAlpha = 255;
	boolean isItalic;
	boolean isBold;
	private boolean isFocused;
	private boolean isVertical;
	private boolean isHorizontal;
	private boolean isUpdated;
	private TextPaint mPaint;
	/**
	 * Placeholder used when the text is empty, so the layer still has a measurable, touchable
	 * size. getTextValue reports it back as an empty string.
	 */
	private final static String TEMPLATE = "    ";
	public static final int DEFAULT_OTHER_DRAWABLE_WIDTH = 50;
	public static final int DEFAULT_OTHER_DRAWABLE_HEIGHT = 50;
	public static final int WIDTH_OFFSET = 0;
	public static final int HEIGHT_OFFSET = 0;
	/**
	 * View's left and top in parent coordinates, as worked out by adjustLayout. Touch code adds
	 * these to view-local event coordinates to get parent coordinates.
	 */
	private int mViewPaddingLeft, mViewPaddingTop;// 记录左上的padding值
	/**
	 * Axis-aligned size of the rotated box, from computeRect.
	 */
	private int mViewHeight, mViewWidth;
	private PointF mPreMovePointF = new PointF();
	private PointF mCurMovePointF = new PointF();
	// Touch offset
	int _xDelta;
	int _yDelta;
	/**
	 * Shift that moves the rotated bounding box so its midpoint sits at the middle of the view.
	 */
	private int offsetX, offsetY;

	private int controlLocation = DEFAULT_CONTROL_LOCATION;
	/**
	 * Center of the layer in parent coordinates. adjustLayout builds the view's bounds around it.
	 */
	private PointF mCenterPoint = new PointF();
	private TemplateViewAction templateViewActionListener;
	/**
	 * Range the scale is clamped to when it is computed from a touch.
	 */
	public static final float MIN_SCALE = 0.1f;
	public static final float MAX_SCALE = 4.0f;
	private final int UP=0;
	private final int DOWN=1;
	private final int LEFT=2;
	private final int RIGHT=3;
	/**
	 * Distance in pixels for each moveUp, moveDown, moveLeft or moveRight call.
	 */
	int movePixel=8;
	String textAlignment=AlignmentType.LEFT.name();
	private String fontPath;
	String fontFamily;
	private int mHue;

	/**
	 * Measured text box. The width includes framePadding, but calculateTextWidthHeight leaves the
	 * height without it.
	 */
	private float boundWidth;
	private float boundHeight;
	/**
	 * Only stored and round-tripped through JSON; drawing does not use it.
	 */
	private float baselineShift;
	private String text;
	private float textWidth;
	private float textHeight;
	/**
	 * 默认字体大小
	 */
	static final float  DEFAULT_FONT_SIZE = 40.0f;
	static final float  DEFAULT_V_SPACE = 0.0f;
	static final float DEFAULT_H_SPACE = 1.0f;
	static final int DEFAULT_ROTATION = 360;
	static final int DEFAULT_TEXT_COLOR = Color.BLACK;
	static final int DEFAULT_OPACITY = 100;
	static final int DEFAULT_ZOOM = 10;
	String layerTemplate = "";
	/**
	 * Vertical step between lines in onDraw, measured from the last line of the text.
	 */
	float singleLineHeight =0.0f;
	private DisplayMetrics metrics;
	/**
	 * hOffset is set by setTextJustification, and yTranslate by onPropertyChanged. onDraw
	 * translates the canvas by xTranslate and yTranslate, and computeRect subtracts them from the
	 * corners.
	 */
	float vOffset = 0.0f;
	float hOffset= 0.0f;
	float xTranslate= 0.0f;
	float yTranslate= 0.0f;
	private TextCase mTextCase = TextCase.NORMAL;

	/**
	 * Size of the control icon in dp, converted with convertDpToPixel.
	 */
	private static final int BUTTON_SIZE_DP = 24;

	/**
	 * Builds the text paint and the border paint. setTextValue must run before the first draw,
	 * because onDraw reads text. transformDraw at the end gives the corner points their first
	 * values, from an empty box and the padding.
	 */
	@SuppressLint("NewApi")
	public TextTemplateView(Context context) {
		super(context);
		 // Must run before the border paint is set up, because it fills frameColor and frameWidth.
		 obtainStyledAttributes(null);
		mPaint = new TextPaint();
		mPaint.setAntiAlias(true);
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(fontSize);

		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(frameColor);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(frameWidth);
		// A click only gives the view focus. Focus is what enables dragging and shows the frame.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setFocus(true);
			}
		});
		
		//set drawable
		if (isShowControl) {
			if (null == controlDrawable) {
				controlDrawable = getContext().getResources().getDrawable(R.drawable.icon_delete);
			}
			mDrawableWidth = convertDpToPixel(BUTTON_SIZE_DP, getContext());
			mDrawableHeight = convertDpToPixel(BUTTON_SIZE_DP, getContext());

		}
		// Sets the first corner points and lays the view out around the current center.
		transformDraw();
	}

	/**
	 * Returns x/y pairs for every glyph of the text, adding the letter space after each glyph.
	 */
	private float[] buildTextPositions(String text, float y, Paint paint) {
		// getTextWidths returns the number of glyph widths filled in, and that count sizes the
		// result. With widths 10 and 12 and hSpace 2, the x values are 0 and 12.
		float[] widths = new float[text.length()];
		int count = paint.getTextWidths(text, widths);
		float[] positions = new float[count * 2];
		float x = 0;
		for (int i = 0; i < count; i++) {
			positions[i * 2] = x;
			positions[i * 2 + 1] = y;
			x += widths[i] + hSpace;
		}
		return positions;
	}

	private void calculateTextWidthHeight() {
		Rect bounds = new Rect();
		textHeight = 0;
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		
		// String.split drops trailing empty strings, so a trailing newline adds no extra line here
		// or in onDraw.
		if (text.contains("\n")) {
			int textWidthLocal= 0;
			String[] split = text.split("\n");
		for (String line :split) {
				mPaint.getTextBounds(line, 0, line.length(), bounds);
				if (bounds.width() >= textWidthLocal) {
					textWidthLocal = bounds.width();
					textWidth= 0 + textWidthLocal;
				}
				textHeight += bounds.height() + lineSpace;
				
				textHeight += (int)metrics.descent;
			}
			singleLineHeight = bounds.height()+lineSpace+metrics.descent;
		} else {
			mPaint.getTextBounds(text, 0, text.length(), bounds);
			textWidth= 0 + bounds.width();
			textHeight = bounds.bottom - bounds.top;
		}
		
		// Both sizes grow by 2 pixels so edge pixels of the glyphs are not clipped.
		textHeight+=2;

		textWidth+=2;
		boundWidth = textWidth + framePadding;
		boundHeight = textHeight + framePadding;
		// The final height is textHeight alone, while the width keeps framePadding.
		boundHeight = textHeight;
		CommonUtil.printLog("CalculateText", "TEXT " + text + " TextHeight: " + textHeight + " Rect H: " + bounds.height() + " Font A D Diff: " + (metrics.descent - metrics.ascent) + " FONT PROPERTY: " + metrics.top + ", " + metrics.ascent + ", " + metrics.descent + ", " + metrics.bottom + ", " + metrics.leading + ", ");
	}

	/**
	 * 计算rect：旋转四个角点并求出视图宽高
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param degree
	 * 
	 * @return void
	 */
	private void computeRect(int left, int top, int right, int bottom,
			float degree) {
		// The rectangle arrives already padded and scaled from transformDraw, with its corners
		// relative to the unrotated box.
		Point ltPoint = new Point(left, top);
		Point rtPoint = new Point(right, top);
		Point rbPoint = new Point(right, bottom);
		Point lbPoint = new Point(left, bottom);

		// Integer division, so odd sizes put the center half a pixel up and to the left.
		Point centerPoint = new Point((left + right) / 2, (top + bottom) / 2);

		mLTPoint = obtainRotationPoint(centerPoint, ltPoint, degree);
		mRTPoint = obtainRotationPoint(centerPoint, rtPoint, degree);
		mRBPoint = obtainRotationPoint(centerPoint, rbPoint, degree);
		mLBPoint = obtainRotationPoint(centerPoint, lbPoint, degree);

		// Axis-aligned bounds of the four rotated corners give the view's content size.
		int maxX = getMaxValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
		int minX = getMinValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
		mViewWidth = maxX - minX;
		int maxY = getMaxValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
		int minY = getMinValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
		mViewHeight = maxY - minY;

		int midX = (maxX + minX) / 2;
		int midY = (maxY + minY) / 2;
		Point midPoint = new Point(midX, midY);
		// Example: rect (-2,-2,102,52) at 0 degrees has center (50,25), size 104x54 and midpoint
		// (50,25). That gives offsets (2,2), which move the left-top corner to (0,0).
		offsetX = mViewWidth / 2 - midPoint.x;
		offsetY = mViewHeight / 2 - midPoint.y;

		// Half the icon size is added so an icon centred on a corner stays inside the view. The
		// translate is subtracted because onDraw has already shifted the canvas by it, so corners
		// and icon land untranslated.
		mLTPoint.x = (int) (mLTPoint.x + offsetX + mDrawableWidth / 2 - xTranslate);
		mRTPoint.x = (int) (mRTPoint.x + offsetX + mDrawableWidth / 2 - xTranslate);
		mRBPoint.x = (int) (mRBPoint.x + offsetX + mDrawableWidth / 2 - xTranslate);
		mLBPoint.x = (int) (mLBPoint.x + offsetX + mDrawableWidth / 2 - xTranslate);

		mLTPoint.y = (int) (mLTPoint.y + offsetY + mDrawableHeight / 2 - yTranslate);
		mRTPoint.y = (int) (mRTPoint.y + offsetY + mDrawableHeight / 2 - yTranslate);
		mRBPoint.y = (int) (mRBPoint.y + offsetY + mDrawableHeight / 2 - yTranslate);
		mLBPoint.y = (int) (mLBPoint.y + offsetY + mDrawableHeight / 2 - yTranslate);
		// The control point always tracks the right-top corner, and mControlPoint1 the left-top
		// one.
		mControlPoint = LocationToPoint(RIGHT_TOP);
		mControlPoint1 = LocationToPoint(LEFT_TOP);
	}
	/**
	 * Rotates dist around origin by degree. It turns the offset into a distance and an angle
	 * chosen per quadrant with asin, adds degree, and converts back with cos and sin, rounding to
	 * whole pixels. Because screen y grows downward, positive degrees turn clockwise on screen.
	 * Example: origin (0,0), dist (10,0), 90 degrees gives (0,10).
	 */
	private static Point obtainRotationPoint(Point origin, Point dist, float degree) {
		Point newPoint = new Point();
		newPoint.x = dist.x - origin.x;
		newPoint.y = dist.y - origin.y;
		Point rotationPoint = new Point();
		double distance = Math.sqrt((newPoint.x * newPoint.x + newPoint.y
				* newPoint.y));
		// A point on the origin returns the origin object itself, not a copy.
		if (newPoint.x == 0 && newPoint.y == 0) {
			return origin;
		}
		double radian = 0;
		if (newPoint.x >= 0 && newPoint.y >= 0) {

			radian = Math.asin(newPoint.y / distance);

		} else if (newPoint.x < 0 && newPoint.y >= 0) {

			radian = Math.asin(Math.abs(newPoint.x) / distance) + Math.PI / 2;

		} else if (newPoint.x < 0 && newPoint.y < 0) {

			radian = Math.asin(Math.abs(newPoint.y) / distance) + Math.PI;

		} else if (newPoint.x >= 0 && newPoint.y < 0) {

			radian = Math.asin(newPoint.x / distance) + 3 * Math.PI / 2;

		}
		radian = degreeToRadian(radianToDegree(radian) + degree);

		rotationPoint.x = (int) Math.round(distance * Math.cos(radian));
		rotationPoint.y = (int) Math.round(distance * Math.sin(radian));

		rotationPoint.x += origin.x;
		rotationPoint.y += origin.y;

		return rotationPoint;
	}
	/**
	 * Scales by densityDpi/160 and truncates. Example: 24 dp at 480 dpi gives 72 px.
	 */
	private static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}
	public static double degreeToRadian(double degree) {
		return degree * Math.PI / 180;
	}

	public static double radianToDegree(double radian) {
		return radian * 180 / Math.PI;
	}

	/**
	 * Sorts the varargs array through its list view and takes the last element. At least one value
	 * is required.
	 */
	public int getMaxValue(Integer... values) {
		List<Integer> arrayList = Arrays.asList(values);
		Collections.sort(arrayList);
		return arrayList.get(arrayList.size() - 1);
	}

	/**
	 * Same sort, taking the first element.
	 */
	public int getMinValue(Integer... values) {
		List<Integer> arrayList = Arrays.asList(values);
		Collections.sort(arrayList);
		return arrayList.get(0);
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is painted into a new
	 * ARGB_8888 bitmap at its intrinsic size, using 50x50 when that size is unknown. Null input,
	 * or running out of memory, gives null.
	 */
	private Bitmap drawable2Bitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		try {
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			} else {
				int intrinsicWidth = drawable.getIntrinsicWidth();
				int intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicWidth <= 0) {
					intrinsicWidth = DEFAULT_OTHER_DRAWABLE_WIDTH;
				}
				if (intrinsicHeight <= 0) {
					intrinsicHeight = DEFAULT_OTHER_DRAWABLE_HEIGHT;
				}
				Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth,intrinsicHeight,Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				return bitmap;
			}
		} catch (OutOfMemoryError e) {
			return null;
		}

	}

	/**
	 * 计算控制点
	 */
	private Point LocationToPoint(int location) {
		// Corner points must exist, which computeRect guarantees once the constructor has run.
		switch (location) {
		case LEFT_TOP:
			return mLTPoint;
		case RIGHT_TOP:
			return mRTPoint;
		case RIGHT_BOTTOM:
			return mRBPoint;
		case LEFT_BOTTOM:
			return mLBPoint;
		}
		// Any unknown location falls back to the left-top corner.
		return mLTPoint;
	}

	/**
	 * 判断触屏位置是否落在控制点上
	 * 
	 * @param x
	 *            触屏位置的X坐标值
	 * @param y
	 *            触屏位置的Y坐标值
	 * @return STATUS_DELETE if the control point was hit, otherwise STATUS_INIT
	 */
	private int JudgeStatus(float x, float y) {
		// Coordinates are view-local, the same space as the control points.
		PointF touch = new PointF(x, y);
		PointF p3 = new PointF(x, y);
		PointF leftTopPointF = new PointF(mControlPoint1);
		PointF rightBottomPointF = new PointF(mControlPoint);
		distance4PointF(touch, leftTopPointF);
		// Only the distance to the right-top control point decides the result.
		float distance = distance4PointF(p3, rightBottomPointF);
		// Hit radius is half the smaller icon side. Example: a 72-pixel icon gives a 36-pixel
		// radius. With icon size zero nothing can hit.
		if (distance < Math.min(mDrawableWidth / 2, mDrawableHeight / 2)) {
			return STATUS_DELETE;
		}
		return STATUS_INIT;
	}
	/** 
	 * 计算两点之间的距离 
	 */
	private float distance4PointF(PointF pf1, PointF pf2) {
		// Plain Euclidean distance; argument order does not matter.
		float x = (pf2.x - pf1.x);
		float y = (pf2.y - pf1.y);
		return (float) Math.sqrt(x * x + y * y);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	

/**
 * Returns amp times the sine of index/nSteps of a full turn, truncated to an int. Example: index
 * 1, amp 10, nSteps 4 gives 10.
 */
static int getNormalizedSine(int index, int amp, int nSteps) {
    return (int) (amp * Math.sin(index * (2 * Math.PI / nSteps)));
}



/**
 * Shifts the canvas by the text translation and draws the text from baseline 0. When focused it
 * adds the corner frame and the control icon. It ends with transformDraw, which refreshes the
 * corner points and layout every frame.
 */
@SuppressLint("NewApi")
@Override
	protected void onDraw(Canvas canvas) {
		setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
		
		canvas.drawColor(Color.TRANSPARENT);
		canvas.translate(xTranslate, yTranslate);
		if (text.contains("\n")) {
			vOffset = 0;
			String[] split = text.split("\n");
			int count = split.length - 1;
			// Lines are drawn last to first, each one singleLineHeight above the next. The last
			// line sits on the translated baseline. Example: three lines at step 40 go at y 0, -40
			// and -80.
			for (int i = count; i >= 0; i--) {
				// Paired with the paint alignment chosen in setTextJustification, x is the left
				// edge, centre or right edge of each line.
				canvas.drawText(split[i], hOffset + framePadding, vOffset, mPaint);
				vOffset -= singleLineHeight;
			}
		} else {
			vOffset = 0;
			canvas.drawText(text, hOffset + framePadding, 0, mPaint);
		}
		Log.d("BrandeeText ", "Text: "+text+" xTranslate: "+xTranslate+" yTranslate: "+yTranslate+" hOffset:"+hOffset +" vOffset:"+vOffset  );
		// Frame and icon appear only while focused; selection only changes the frame colour.
		if (isFocused) {
			drawBorders(canvas);
			if (controlDrawable != null) {
				
				// Icon bounds are centred on the right-top corner point, extending half the icon
				// size each way.
				int left = mControlPoint.x - mDrawableWidth / 2;
				int top = mControlPoint.y - mDrawableHeight / 2;
				int right = mControlPoint.x + mDrawableWidth / 2;
				int bottom = mControlPoint.y + mDrawableHeight / 2;

				controlDrawable.setBounds(left, top, right, bottom);
				controlDrawable.draw(canvas);
			}
			
		}
		transformDraw();
	}

	/**
	 * Draws an L-shaped bracket at each rotated corner. Each bracket has two BORDER_LINE_SIZE arms
	 * pointing into the box along the screen axes.
	 */
	private void drawBorders(Canvas canvas) {
		if (isSelected)
			mBorderPaint.setColor(0xFF0ED4B1);
		else
			mBorderPaint.setColor(0xFFB46FFE);
		// The reused path must be reset, or brackets from earlier frames would be drawn again.
		mBorderPath.reset();
		mBorderPath.moveTo(mLTPoint.x, mLTPoint.y);
		mBorderPath.lineTo(mLTPoint.x + BORDER_LINE_SIZE, mLTPoint.y);
		mBorderPath.moveTo(mLTPoint.x, mLTPoint.y);
		mBorderPath.lineTo(mLTPoint.x, mLTPoint.y + BORDER_LINE_SIZE);

		mBorderPath.moveTo(mRTPoint.x, mRTPoint.y);
		mBorderPath.lineTo(mRTPoint.x - BORDER_LINE_SIZE, mRTPoint.y);
		mBorderPath.moveTo(mRTPoint.x, mRTPoint.y);
		mBorderPath.lineTo(mRTPoint.x, mRTPoint.y + BORDER_LINE_SIZE);

		mBorderPath.moveTo(mRBPoint.x, mRBPoint.y);
		mBorderPath.lineTo(mRBPoint.x - BORDER_LINE_SIZE, mRBPoint.y);
		mBorderPath.moveTo(mRBPoint.x, mRBPoint.y);
		mBorderPath.lineTo(mRBPoint.x, mRBPoint.y - BORDER_LINE_SIZE);

		mBorderPath.moveTo(mLBPoint.x, mLBPoint.y);
		mBorderPath.lineTo(mLBPoint.x + BORDER_LINE_SIZE, mLBPoint.y);
		mBorderPath.moveTo(mLBPoint.x, mLBPoint.y);
		mBorderPath.lineTo(mLBPoint.x, mLBPoint.y - BORDER_LINE_SIZE);

		canvas.drawPath(mBorderPath, mBorderPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Scales the text box and pads it by framePadding on each side before rotating it. Example:
	 * 100x50 at scale 1 with padding 2 gives the rect (-2,-2,102,52).
	 */
	private void transformDraw() {
		int scaledWidth = (int) (boundWidth * mScale);
		int scaledHeight = (int) (boundHeight * mScale);
		computeRect(-framePadding, -framePadding, scaledWidth + framePadding, scaledHeight + framePadding, mDegree);
		adjustLayout();
	}

	// Lays the view out around the center point
	  private void adjustLayout()
	    {
	        // The view is the rotated bounds plus one whole icon, since computeRect shifts the
	        // corners by half an icon on each side. Example: center (200,100), bounds 104x54, no
	        // icon gives left 148 and top 73.
	        int width = this.mViewWidth + mDrawableWidth;
	        int height = this.mViewHeight + mDrawableHeight;
	        int left;
	        int top;
	        try
	        {
	            left = (int) (this.mCenterPoint.x - (width / 2));
	            top = (int) (this.mCenterPoint.y - (height / 2));
	        }
	        catch (Exception e)
	        {
	            left = (int) (this.mCenterPoint.x - (width / 2));
	            top = (int) (this.mCenterPoint.y - (height / 2));
	        }
	        // The computed origin is stored for touch and nudge code, which convert local
	        // coordinates to parent coordinates with it.
	        if (this.mViewPaddingLeft != left || this.mViewPaddingTop != top)
	        {
	            this.mViewPaddingLeft = left;
	            this.mViewPaddingTop = top;
	        }
	        final int right=left + width;
			final int bottom= top + height;
	        // All edges shift up and left by framePadding. The example above lays out at
	        // (146,71,250,125).
	        layout(left - framePadding, top - framePadding, right- framePadding,
	                bottom - framePadding);
	        Log.d("Brandee Text:", "Left: "+left+ " Top:"+top+" Right:"+ right+" Bottom:"+bottom);
	    }

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event)
    {
        // Locked or unfocused views return false, so the touch is not consumed here.
        if (this.isLocked)
        {
            return false;
        }
        // Raw screen coordinates stay stable while the view moves under the finger, so the
        // finger-to-margin delta stays valid during the drag.
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        Log.d("OnTouch Text","OnTouch Text");
        if (!this.isFocused) {
			return false;
		}

       
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Requires a FrameLayout parent, or this cast fails.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                _xDelta = X - layoutParams.leftMargin;
                _yDelta = Y - layoutParams.topMargin;
                initX = layoutParams.leftMargin;
                initY = layoutParams.topMargin;
                startX = layoutParams.leftMargin;
                startY = layoutParams.topMargin;
                startCenterX = (int) mCenterPoint.x;
                startCenterY = (int) mCenterPoint.y;
                // Local event coordinates plus the view origin give parent coordinates, the same
                // space as mCenterPoint.
                mPreMovePointF.set(event.getX()+ mViewPaddingLeft, event.getY()+ mViewPaddingTop);

                // A hit on the control asks the listener to remove this layer. The listener must
                // have been set.
                mStatus = JudgeStatus(event.getX(), event.getY());
                if (mStatus == STATUS_DELETE)
                {
                    removeViews();

                }

                break;
            }

            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_UP:
            {

                // Only a gesture that moved is recorded. The old value is the center at touch
                // down, and the new one is the margins where the finger ended.
                if (mStatus == STATUS_DRAG)
                {
                    onMove(startCenterX, startCenterY, X - _xDelta, Y - _yDelta);
                }
                mStatus = STATUS_INIT;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                // Any movement switches to dragging, so the drag branch below handles it.
                isUpdated = true;
                mStatus = STATUS_DRAG;
                mCurMovePointF.set(event.getX()+ mViewPaddingLeft, event.getY()+ mViewPaddingTop);

                if (mStatus == STATUS_ROTATE_ZOOM)
                {
                    
                    final int textWidthInt = (int) (textWidth / 2.0f);
                    final int textHeightInt = (int) (textHeight / 2.0f);
                    final float max = (float) Math.sqrt(textWidthInt * textWidthInt
                            + textHeightInt * textHeightInt);
                    float scale = distance4PointF(mCenterPoint, mCurMovePointF) / max;
                    if (scale <= MIN_SCALE)
                    {
                        scale = MIN_SCALE;
                    }
                    else if (scale >= MAX_SCALE)
                    {
                        scale = MAX_SCALE;
                    }
                    float degree;

                    double a = distance4PointF(mCenterPoint, mPreMovePointF);
                    double b = distance4PointF(mPreMovePointF, mCurMovePointF);
                    double c = distance4PointF(mCenterPoint, mCurMovePointF);

                    double cosB = (a * a + c * c - b * b) / (2 * a * c);
                    if (cosB >= 1)
                    {
                        cosB = 1f;
                    }
                    degree = (float) radianToDegree(Math.acos(cosB));

                    PointF centerToP1PreVector = new PointF(mPreMovePointF.x
                            - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
                    PointF centerToP2VCurVector = new PointF(mCurMovePointF.x
                            - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
                    float roate_direction = centerToP1PreVector.x
                            * centerToP2VCurVector.y - centerToP1PreVector.y
                            * centerToP2VCurVector.x;
                    if (roate_direction < 0)
                    {
                        degree = -degree;
                    }
                    this.mDegree += degree;
                    
                    this.mScale = scale;
                    transformDraw();
                }
                else if (mStatus == STATUS_DRAG)
                {
                    // The center follows the finger delta, and the margins follow the raw
                    // position. adjustLayout then re-lays the view around the new center.
                    mCenterPoint.x += mCurMovePointF.x - mPreMovePointF.x;
                    mCenterPoint.y += mCurMovePointF.y - mPreMovePointF.y;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.leftMargin = X - _xDelta;
                    layoutParams.topMargin = Y - _yDelta;
                    setLayoutParams(layoutParams);
                    adjustLayout();
                    initX = layoutParams.leftMargin;
                    initY = layoutParams.topMargin;
                }
                // The current point becomes the previous one, so each move event applies only its
                // own delta.
                mPreMovePointF.set(mCurMovePointF);
                break;
            }
        }
        // Consumes every event of the gesture once focused, which keeps move and up events coming
        // to this view.
        return true;
    }

	/**
	 * Builds a MOVE action holding the old and new positions, named by the tag id, and pushes it
	 * onto the undo stack after clearing the didUndo flag. A JSON error is printed, and the action
	 * is still added with whatever values were set.
	 */
	@Override
	public void onMove(int oldX, int oldY, int currentX, int currentY) {
		ActionVO actionVO = new ActionVO(Action.MOVE);
		try {
			Log.d("OnMove", "OldX : " + oldX + " OldY : " + oldY + " CurrentX : " + currentX + " currentY : " + currentY);
			JSONObject oldValue = new JSONObject();
			oldValue.put("", oldX);
			oldValue.put("", oldY);
			actionVO.oldValue = oldValue;
			JSONObject newValue = new JSONObject();
			newValue.put("", currentX);
			newValue.put("", currentY);
			actionVO.newValue = newValue;
			actionVO.name = String.valueOf(getTagId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		UndoRedoUtil.didUndo = false;
		UndoRedoUtil.addAction(actionVO);
	}

	
	public float getShapeWidth()
    {
        return boundWidth;
    }

	
	public float getShapeHeight()
    {
        return boundHeight;
    }

	/**
	 * Paint.setColor also takes alpha from the colour's top byte, so this replaces any opacity set
	 * earlier. setJSONData therefore applies opacity after colour.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setFGColor(int color) {
		this.mColor = color;
		mPaint.setColor(color);
		invalidate();
	}

	/**
	 * Turns the whole view through View rotation, separate from mDegree, which computeRect uses
	 * for the frame geometry.
	 */
	@Override
	public void setRotationAngle(float degree) {
		rotationAngle = degree;
		setRotation(degree);
		invalidate();
	}

	@Override
	public float getRotationAngle() {
		return rotationAngle;
	}

	/**
	 * Keeps the slider value for getOpacity and maps it to a 0..255 paint alpha. Example: with a
	 * slider maximum of 100, a value of 50 gives 127.
	 */
	@Override
	public void setOpacity(int opacity) {
		this.mAlpha = opacity;
		opacity = (int) (opacity * 1f / ActionTools.OPACITY
				.getProgressMax() * 255f);
		mPaint.setAlpha(opacity);
		invalidate();
	}

	/**
	 * Selecting also focuses the view, and deselecting unfocuses it.
	 */
	@Override
	public void setIsSelected(boolean selected) {
		this.isSelected = selected;
		setFocus(selected);
		invalidate();
	}

	@Override
	public int getFGColor() {
		return mColor;
	}

	@Override
	public int getBGColor() {
		return 0;
	}

	@Override
	public void setBGColor(int color) {
	}

	@Override
	public float getZoom() {
		return fontSize;
	}

	/**
	 * The zoom value is the paint's text size in pixels. Changing it re-measures the text.
	 */
	@Override
	public void setZoom(float zoom) {
		this.fontSize = zoom;
		mPaint.setTextSize(fontSize);
		onPropertyChanged();
	}

	@Override
	public String getFontName() {
		return fontName;
	}

	@Override
	public void setFontName(String font) {
		this.fontName = font;
	}

	@Override
	public float getLineSpace() {
		return lineSpace;
	}

	@Override
	public void setLineSpace(float vSpace) {
		this.lineSpace = vSpace;
		onPropertyChanged();
	}

	@Override
	public float getLetterSpace() {
		return hSpace;
	}

	/**
	 * Stores the spacing rounded to whole pixels. On API 21 and later the paint applies it as em
	 * letter spacing. Re-measuring and redrawing follow in every case, and an older paint lacking
	 * the method is caught.
	 */
	@Override
	public void setLetterSpace(float space) {

		try {
			this.hSpace = (float) Math.round(space);
			if (!isInEditMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Converts pixels to ems by dividing by the font size. Example: 4 px at size 40
				// gives 0.1 em. The font size must be set first.
				float letterSpacing = hSpace/ fontSize;
				mPaint.setLetterSpacing(letterSpacing);
			} else {

				pxScale = getResources().getDisplayMetrics().widthPixels / 320;
				float dens = Resources.getSystem().getDisplayMetrics().density;
				float newSpace = (space / dens);
				StringBuilder builder = new StringBuilder(originalTxt.toString().replaceAll("(.)",""));
				float spaceForCalc = mPaint.measureText(NON_BREAKING_SPACE);
				float scale = newSpace * pxScale / spaceForCalc;
				SpannableString textSpan = new SpannableString(builder);
				if (builder.length() > 1) {
					for (int i = 0; i < builder.length(); i += 2) {
						textSpan.setSpan(new ScaleXSpan(scale), i, (i + 1), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				this.text=textSpan.toString();

			}
		} catch (NoSuchMethodError e) {

			e.printStackTrace();
		} 
		onPropertyChanged();
		invalidate();
	}

	private static String getSmallCapsString(String text) {
		char[] orgLettersWithCaps = text.toCharArray();
		for (int a = 0; a < orgLettersWithCaps.length; a++) {
			if (orgLettersWithCaps[a] >= 'a' && orgLettersWithCaps[a] <= 'z') {
				orgLettersWithCaps[a] = smallCaps[orgLettersWithCaps[a] - 'a'];
			}
		}
		return String.valueOf(orgLettersWithCaps);
	}

	@Override
	public int getTagId() {
		return tagId;
	}

	@Override
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	@Override
	public int getOpacity() {
		return mAlpha;
	}

	@Override
	public boolean getFlipVertical() {
		return isVertical;
	}

	/**
	 * A zero-duration animator jumps rotationX straight to its end value. true gives 180 degrees
	 * (flipped), and false gives 360, which looks unflipped.
	 */
	@Override
	public void setFlipVertical(boolean vertical) {
		this.isVertical = vertical;
		float rotationVal = (vertical) ? 0 : 180;
		rotationX = rotationVal;
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotationX",
				rotationVal, rotationVal + 180f);
		anim.setDuration(0);
		anim.start();
	}

	@Override
	public boolean getFlipHorizontal() {
		return isHorizontal;
	}

	/**
	 * Same as the vertical flip, but on rotationY.
	 */
	@Override
	public void setFlipHorizontal(boolean horizontal) {
		this.isHorizontal = horizontal;
		float rotationVal = (horizontal) ? 0 : 180;
		rotationY = rotationVal;
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotationY",
				rotationVal, rotationVal + 180f);
		anim.setDuration(0);
		anim.start();
	}
	/**
	 * Loads frame and control settings. Each TypedArray getter's second argument is used when the
	 * attribute is absent. It also stores the display metrics.
	 */
	private void obtainStyledAttributes(AttributeSet attrs) {
		framePadding = (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						DEFAULT_FRAME_PADDING,
						metrics=getContext().getResources()
								.getDisplayMetrics());
		frameWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, DEFAULT_FRAME_WIDTH,  metrics);
		// The array is recycled at the end, so it must not be read after this method returns.
		TypedArray typedArray =  getContext().obtainStyledAttributes(attrs,
		R.styleable.SingleTouchView);
		Drawable drawable=typedArray.getDrawable(R.styleable.SingleTouchView_stv_src);
		mBitmap = drawable2Bitmap(drawable);
		framePadding = typedArray.getDimensionPixelSize(R.styleable.SingleTouchView_stv_framePadding, framePadding);
		frameWidth = typedArray.getDimensionPixelSize(R.styleable.SingleTouchView_stv_frameWidth, frameWidth);
		frameColor = typedArray.getColor(R.styleable.SingleTouchView_stv_frameColor, DEFAULT_FRAME_COLOR);
		this.mScale = typedArray.getFloat(R.styleable.SingleTouchView_stv_scale, DEFAULT_SCALE);
		this.mDegree = typedArray.getFloat(R.styleable.SingleTouchView_stv_degree, DEFAULT_DEGREE);
		controlDrawable = typedArray.getDrawable(R.styleable.SingleTouchView_stv_controlDrawable);
		controlLocation = typedArray.getInt(R.styleable.SingleTouchView_stv_controlLocation, DEFAULT_CONTROL_LOCATION);
		typedArray.recycle();
	}

	/**
	 * Always reports false; isFocused() gives the real focus state.
	 */
	@Override
	public boolean getFocus() {
		return false;
	}

	/**
	 * Redraws only when focus actually changes.
	 */
	@Override
	public void setFocus(boolean focus) {
		if (isFocused == focus) {
			return;
		}

		isFocused = focus;
		this.invalidate();
	}

	/**
	 * Empty or null input becomes the placeholder. The current case is reapplied to the new text,
	 * then the text is measured, through setLetterSpace when spacing is set. transformDraw finally
	 * rebuilds the corners and layout.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setTextValue(String newTextValue) {
		if (TextUtils.isEmpty(newTextValue)) {
			newTextValue = TEMPLATE;
		}
		originalTxt = newTextValue;
		this.text = newTextValue;
		// Reapplies the stored case to the fresh text. For NORMAL case setTextCase returns without
		// measuring, which is why measurement follows here.
		setTextCase(getTextCase());
		if( hSpace ==0){
			onPropertyChanged();
		}
		else{
			setLetterSpace(hSpace);
		}
		
		transformDraw();
	}

	/**
	 * Needs setTextValue to have run, since originalTxt is null until then.
	 */
	@Override
	public String getTextValue() {
		if (originalTxt.equals(TEMPLATE))
			return "";
		else
			return originalTxt;
	}

	@Override
	public int getHUE() {
		return mHue;
	}
	@Override
	public void setHUE(int hue) {
		mHue = hue;
	}

	/**
	 * 移除视图控件
	 */
	private void removeViews() {
		// The listener must be set, or deletion fails here.
		Log.d("View Removed","View Removed");
		templateViewActionListener.viewRemoved(getTagId());
	}

	public PointF getCenterPoint() {
		return mCenterPoint;
	}

	/**
	 * Keeps the caller's PointF instance, so later changes to that object move the layer at the
	 * next adjustLayout.
	 */
	@Override
	public void setCenterPoint(PointF centerPoint) {

		this.mCenterPoint = centerPoint;
		this.adjustLayout();
	}
	/**
	 * 设置中心点
	 * 
	 * @param x
	 * @param y
	 */
	public void setInitialLayoutParams(int x ,int y) {
		setCenterPoint(new PointF(x,y));
	}
	/**
	 * 设置leftmargin 和 topmargin
	 */
	public void setInitialDownTouchLayoutParams() {
		// Sets the margins to the raw center coordinates. Requires a FrameLayout parent.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		layoutParams.leftMargin = (int) mCenterPoint.x;
		layoutParams.topMargin = (int) mCenterPoint.y;
		setLayoutParams(layoutParams);
	}

	@Override
	public void setCenterVertical()
	{
	}

	@Override
	public void setCenterHorizontal()
	{
	}
	
	@Override
	public void moveRight() {
		setMove(RIGHT);
	}


	@Override
	public void moveLeft() {
		setMove(LEFT);
	}


	@Override
	public void moveUp() {
		setMove(UP);
	}


	@Override
	public void moveDown() {
		setMove(DOWN);
	}
	 /**
	  * Nudges the layer by movePixel in one direction. The margin change is applied to
	  * mCenterPoint too, so the layout keeps up. Then an undo entry is recorded. Example: UP with
	  * topMargin 100 gives 92, and the center y drops by 8.
	  */
	 private void setMove(final int direction)
	    {
	        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
	        startCenterX = (int) mCenterPoint.x;
	        startCenterY = (int) mCenterPoint.y;
	        final int curPadLeft = layoutParams.leftMargin;
	        final int curPadTop = layoutParams.topMargin;
	        mPreMovePointF.set(curPadLeft + mViewPaddingLeft, curPadTop + mViewPaddingTop);
	        switch (direction)
	        {
	            case UP:
	            {
	                layoutParams.topMargin = layoutParams.topMargin - movePixel;
	                break;
	            }
	            case DOWN:
	            {
	                layoutParams.topMargin = layoutParams.topMargin + movePixel;
	                break;
	            }
	            case LEFT:
	            {
	                layoutParams.leftMargin = layoutParams.leftMargin - movePixel;
	                break;
	            }
	            case RIGHT:
	            {
	                layoutParams.leftMargin = layoutParams.leftMargin + movePixel;
	                break;
	            }
	        }
	        mCurMovePointF.set(layoutParams.leftMargin + mViewPaddingLeft,
	                layoutParams.topMargin + mViewPaddingTop);
	        // The delta between the before and after points equals the margin change, because both
	        // points add the same padding.
	        mCenterPoint.x = mCenterPoint.x + (mCurMovePointF.x - mPreMovePointF.x);
	        mCenterPoint.y = mCenterPoint.y + (mCurMovePointF.y - mPreMovePointF.y);

	        setLayoutParams(layoutParams);
	        adjustLayout();
	        mPreMovePointF.set(mCurMovePointF);
	        // The old value is the starting center, and the new one is the new margins plus the
	        // view origin.
	        onMove(startCenterX, startCenterY, layoutParams.leftMargin + mViewPaddingLeft,
	                layoutParams.topMargin + mViewPaddingTop);

	    }
	 /**
	  * Re-measures, sets the vertical translation, asks for layout, and reapplies the alignment,
	  * since hOffset depends on the new boundWidth. It does not rebuild the corners; that happens
	  * in the next onDraw or in setTextValue.
	  */
	 private void onPropertyChanged() {
		 	calculateTextWidthHeight();
			Rect bounds = new Rect();
			mPaint.getTextBounds(text, 0, text.length(), bounds);
			// Puts the baseline so the glyph bottoms end at textHeight plus padding. Example:
			// textHeight 42, bounds bottom 9, padding 6 give a baseline at 39.
			yTranslate = textHeight - bounds.bottom + framePadding; 

			requestLayout();
			setTextJustification(textAlignment);
	}
	    
		 /**
		  * LEFT treats point as the top-left corner of the view, and any other value as its
		  * bottom-right corner. The center is derived to match. Example: width 100, height 60 at
		  * (10,20) with LEFT gives center (60,50).
		  */
		 public void setPosition(PointF point ,String align){
	    	int width = this.mViewWidth + mDrawableWidth;
	        int height = this.mViewHeight + mDrawableHeight;
	        int centerX;
	        int centerY;
	        int left;
			int top;
			if(align.equals(AlignmentType.LEFT.name())){
	        centerX = (int) (point.x + width / 2);
	        centerY = (int) (point.y + height / 2);
	        left = (int)point.x;
			top= (int)point.y;
			  }else {
				centerX = (int) (point.x - width / 2);
				centerY = (int) (point.y - height / 2);
				left = (int)point.x-width;
				top= (int)point.y-height;
				  }
	        mCenterPoint = new PointF(centerX , centerY );  
	        final int right=left + width;
			final int bottom= top + height;
	        layout(left - framePadding, top - framePadding, right- framePadding,
	                bottom - framePadding);
	        Log.d("Brandee Text:", "Left: "+left+ " Top:"+top+" Right:"+ right+" Bottom:"+bottom);
}
	    /**
	     * Required before any delete tap or deleteView call.
	     */
	    public void setTemplateViewActionListener(TemplateViewAction templateViewActionListener) {
			this.templateViewActionListener = templateViewActionListener;
		}

		@Override
		public boolean isFocused() {
			return this.isFocused ;
		}

		@Override
		public boolean isSelected() {
			return this.isSelected;
		}

		@Override
		public void setZorder(int zorder) {
			this.zOrder= zorder;
		}

		@Override
		public int getZorder() {
			return this.zOrder;
		}

		@Override
		public void setLocked(boolean lockObject) {
			this.isLocked=lockObject;
		}

		@Override
		public boolean isLocked() {
			return this.isLocked;
		}

		public String getFontPath() {
			return this.fontPath;
		}

		/**
		 * Empty paths are ignored. The font name becomes the file name after the last separator.
		 * If the typeface fails to load, the previous typeface stays and the text is still
		 * re-measured.
		 */
		public void setFontPath(String fontPath) {
			if (TextUtils.isEmpty(fontPath))
				return;
			this.fontPath = fontPath;
			this.fontName = fontPath.substring(fontPath.lastIndexOf(File.separator) + 1, fontPath.length());
			Log.d("FontName$$$" , fontName);
			try
            {
                Typeface tf = Typeface.createFromFile(fontPath);
                mPaint.setTypeface(tf);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
			
			onPropertyChanged();
			invalidate();
		}
	 /**
	  * Builds a path under Constant.FONT_DIRECTORY from the name, with hyphens swapped for
	  * underscores, and loads it. Any failure, including a missing file, sets SANS_SERIF instead.
	  * Redraw and re-measure always follow.
	  */
	 public void setFontFromFile(String fontName) {
	try {
			String fontFileName = fontName.replace("-", "_");
			this.fontName = fontFileName;
            String fontDirectory = Constant.FONT_DIRECTORY + File.separator + fontFileName;
			File fontFile = new File(fontDirectory + "");
			if (fontFile.exists()) {
				fontDirectory = fontDirectory + "";
				this.fontName = this.fontName + "";
			} else {
				fontFile = new File(fontDirectory + "".toUpperCase());
				if (fontFile.exists()) {
					fontDirectory = fontDirectory + "".toUpperCase();
					this.fontName = this.fontName + "".toUpperCase();
				} else {
					fontFile = new File(fontDirectory + "");
					if (fontFile.exists()) {
						fontDirectory = fontDirectory + "";
						this.fontName = this.fontName + "";
					} else {
						fontFile = new File(fontDirectory + "".toUpperCase());
						if (fontFile.exists()) {
							fontDirectory = fontDirectory + "".toUpperCase();
							this.fontName = this.fontName + "".toUpperCase();
						}
					}
				}
			}
		Log.d("FontPath" ,fontDirectory+" FontPath");
		 Typeface tf = Typeface.createFromFile(fontDirectory);
        mPaint.setTypeface(tf);
	}
	catch (Exception e ) {
		e.printStackTrace();
		mPaint.setTypeface(Typeface.SANS_SERIF);
	}
	 // Runs after the try, so both the loaded font and the fallback are measured.
	 invalidate();
	 onPropertyChanged();
	}

		/**
		 * Only values containing a slash are treated as file paths and loaded. Other values just
		 * become the font name.
		 */
		public void setFont(String font)
        {
            this.fontName = font;
            if (font ==null)
					return;
            if (font.contains("/"))
				this.setFontPath(font);
        }

		public String getFont() {
			return fontName;
		}

		public String getFontFamily() {
			return fontFamily;
		}

		public void setFontFamily(String fontFamily) {
			this.fontFamily = fontFamily;
		}

		@Override
		public String getTextJustification() {
			return textAlignment;
		}
		/**
		 * hOffset is the paint's anchor x for the chosen alignment. LEFT uses 0, CENTER half of
		 * boundWidth, and any other value boundWidth, aligned right. Example: boundWidth 100 with
		 * CENTER draws each line centred at 50 plus padding.
		 */
		@Override
	    public void setTextJustification(String alignment) {
			this.textAlignment = alignment;
			if (alignment.equals(AlignmentType.LEFT.name())) {
				hOffset = 0;
				mPaint.setTextAlign(Paint.Align.LEFT);
			} else if (alignment.equals(AlignmentType.CENTER.name())) {
				hOffset = boundWidth / 2;
				mPaint.setTextAlign(Paint.Align.CENTER);
			} else {
				hOffset = boundWidth;
				mPaint.setTextAlign(Paint.Align.RIGHT);
			}
	        invalidate();
	    }
		
		/**
		 * Serialises the layer. The position is recomputed as adjustLayout does, which also
		 * refreshes the stored view origin. A JSONException returns null.
		 */
		@Override
		 public JSONObject getJSONData() {
	        try {
	            JSONObject jsonObject = new JSONObject();
	            jsonObject.put("", getTagId());
	            jsonObject.put("flipVertical", getFlipVertical());
	            jsonObject.put("flipHorizontal", getFlipHorizontal());
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams ) (getLayoutParams());
				final int width = mViewWidth + mDrawableWidth;
				final int height = mViewHeight + mDrawableHeight;
				final int left = (int) (this.mCenterPoint.x - (width / 2));
				final int top = (int) (this.mCenterPoint.y - (height / 2));
				if (this.mViewPaddingLeft != left
						|| this.mViewPaddingTop != top) {
					this.mViewPaddingLeft = left;
					this.mViewPaddingTop = top;
				}
				final int right = left + width;
				final int bottom = top + height;
	            jsonObject.put("", left);
	            jsonObject.put("", top);
	            jsonObject.put("", right);
	            jsonObject.put("", bottom);
	            // Rotation is saved as 360 minus the angle, and setJSONData applies the same
	            // inverse on load.
	            jsonObject.put("rotationAngle",DEFAULT_ROTATION - getRotationAngle());
	            jsonObject.put("opacity", getOpacity());
	            jsonObject.put("isLocked", isLocked());
	            jsonObject.put("type", com.xl.apps.business.card.creator.model.enums.LayerType.TEXT.name().toLowerCase());
	            jsonObject.put("color", String.format("", getFGColor() & 0xFFFFFF));
	            jsonObject.put("font", getFontName());
	            jsonObject.put("text", getTextValue());
	            jsonObject.put("zoom", getZoom());
	            jsonObject.put("zOrder", getZorder());
	            jsonObject.put("isBold", isBold());
	            jsonObject.put("isItalic", isItalic());
	            jsonObject.put("hSpacing",getLetterSpace());
	            jsonObject.put("vSpacing", getLineSpace());
	            jsonObject.put("textAlignment", "Justification." + getTextJustification());
	            jsonObject.put("textCapitalization", "TextCase." + getTextCase());
	            jsonObject.put("textDirection", getTextDir());
	            jsonObject.put("baselineShift", baselineShift);
	            jsonObject.put("layerTemplate", layerTemplate);
	            return jsonObject;
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return null;
	    }



		/**
		 * Restores properties in an order that matters. Text comes first so measuring has content,
		 * colour before opacity because setColor replaces alpha, and zoom before letter space
		 * because ems divide by font size. The font is loaded before alignment so offsets use the
		 * final width. Any exception silently ends the restore at that step.
		 */
		@Override
		public void setJSONData(JSONObject object) {
			 try {
			setTagId(object.optInt("", 0));
			setTextValue(object.optString("text", "Add Text"));
			setFGColor(object.optInt("color", DEFAULT_TEXT_COLOR));
			setZoom((float) object.optDouble("zoom", DEFAULT_ZOOM));
			// Example: a stored 330 gives an angle of 30.
			setRotationAngle(DEFAULT_ROTATION - Float.parseFloat(object.optString("rotationAngle", String.valueOf(DEFAULT_ROTATION))));
			setOpacity((int) object.optDouble("opacity", DEFAULT_OPACITY));
			setFlipHorizontal( object.optBoolean("flipHorizontal", false));
			setFlipVertical(object.optBoolean("flipVertical", false));
			setLocked(object.optBoolean("isLocked", false));
			// Doubles go through a string to become floats.
			setLetterSpace(Float.parseFloat(object.optDouble("hSpacing", DEFAULT_H_SPACE) + ""));
			setLineSpace(Float.parseFloat(object.optDouble("vSpacing", DEFAULT_V_SPACE) + ""));
			setFontFromFile(object.optString("font", ""));
			this.setTextJustification(object.optString("textAlignment", AlignmentType.LEFT.name()).replace("Justification.", ""));
			// The prefix added by getJSONData is removed so the enum name parses.
			setTextCase(object.optString("textCapitalization").replace("TextCase.", ""));
			setTextDir(object.optString("textDirection"));
			layerTemplate = object.optString("layerTemplate");
			setZorder(object.optInt("zOrder", 0));
			baselineShift = Float.parseFloat(object.optString("baselineShift"));
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			// The margins are restored only when the view already has layout params.
			if (layoutParams != null) {
			layoutParams.leftMargin = object.getInt("");
			layoutParams.topMargin = object.getInt("");
			setLayoutParams(layoutParams);
			}

			 } catch (Exception e) {
			 }
		}

		/**
		 * Parses the case name and changes text for ALLCAPS or SMALLCAPS before re-measuring.
		 * NORMAL returns immediately without re-measuring or redrawing. An unknown name keeps the
		 * previous case.
		 */
		@Override
		public void setTextCase(String textcase) {
			try {
				mTextCase = TextCase.valueOf(textcase);
				if (mTextCase == TextCase.NORMAL)
					return;
				else if (mTextCase == TextCase.SMALLCAPS)
					{
					if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
						mPaint.setFontFeatureSettings("");
					} else {
					text = getSmallCapsString(text);
					}
					}
				else if (mTextCase == TextCase.ALLCAPS)
					text = text.toUpperCase();
				onPropertyChanged();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			invalidate();
		}
		@Override
		public String getTextCase() {
			return mTextCase.name();
		}
		public String getTextDir() {
			return textDir;
		}

		public void setTextDir(String textDirection) {
			textDir = textDirection;
		}

		/**
		 * Bold and italic are only stored and saved to JSON; the paint is not changed.
		 */
		public boolean isBold() {
			return isBold;
		}

		public void setBold(boolean bold) {
			isBold = bold;
		}

		public boolean isItalic() {
			return isItalic;
		}

		public void setItalic(boolean italic) {
			isItalic = italic;
		}

/**
 * Same removal as tapping the delete control.
 */
@Override
public void deleteView()
{
    removeViews();
}
}
