/*
 * Hosts the editable elements of a card template as child views and keeps a parallel list of them
 * whose order is the stacking order. Whenever elements are reordered or removed, each element's
 * tag id and z-order are rewritten to its list index. Views added through the overridden addView
 * overloads are appended to the list once. changeZOrder, removeViewFromList and the indexed
 * addViewToList move the child and the list entry together and renumber. setSelectedView marks one
 * element selected and focused and clears the rest. The background is either a color or a decoded
 * image file, and getJSONData serialises the elements in list order.
 */
package com.xl.apps.business.card.creator.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateContainer extends FrameLayout implements View.OnTouchListener, TemplateView {

	/**
	 * Element currently marked selected, or null; setSelectedView does nothing when handed this
	 * same element again.
	 */
	TemplateView selectedView;

	/**
	 * Opaque white by default, and stored even when setBackGroundColor draws the background
	 * transparent.
	 */
	@ColorInt
	int backGroundColor = 0xFFFFFFFF;
	/**
	 * Background image file name relative to the category directory; null once a color background
	 * is set.
	 */
	String backGroundImageName;

	/**
	 * Elements in back-to-front order, which must match the child order; after renumbering, an
	 * element's index is also its tag id and z-order.
	 */
	ArrayList<TemplateView> viewList = new ArrayList<TemplateView>();

	boolean isTransparent = false;
	/**
	 * Set to false when an image background is applied through setBackgroundImage.
	 */
	boolean isColor = true;


	public TemplateContainer(@NonNull Context context) {
		super(context);
	}

	public TemplateContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TemplateContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public TemplateContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Rejects children that are not TemplateView, so every list entry can be cast back to View and
	 * driven through the interface.
	 */
	private void addViewToList(View view) {
		if(!(view instanceof TemplateView)) {
			throw new IllegalArgumentException("View should implement TemplateView");
		}
		addLogoView((TemplateView)view);
	}

	/**
	 * Appends at the end, which is on top; a view already in the list is skipped, so repeated adds
	 * leave one entry.
	 */
	public void addLogoView(TemplateView view) {
		if(!viewList.contains(view)) {
			viewList.add(view);
		}
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		addViewToList(child);
	}

	/**
	 * Moves the element at child index from to index to, in both the children and the list, then
	 * renumbers all elements and selects the moved one. For A,B,C with from 0 and to 2, the result
	 * is B,C,A with tags 0,1,2 and A selected. Any exception, such as an out-of-range index, is
	 * logged and the move stops where it failed.
	 */
	public void changeZOrder(int from, int to) {
		try {
			View view = getChildAt(from);
			removeView(view);
			addView(view,to);

			// Reads the list at from, so the list must be in child order for both moves to pick
			// the same element.
			TemplateView templateView = viewList.get(from);
			viewList.remove(templateView);
			viewList.add(to, templateView);
			for (int i = 0; i < viewList.size(); i++) {
				viewList.get(i).setTagId(i);
				viewList.get(i).setZorder(i);
			}
			// selectedView is cleared first because setSelectedView returns early when given the
			// element already selected, which would skip its marking loop.
			clearAllSelection();
			selectedView = null;
			setSelectedView(viewList.get(to));
		} catch (Exception e) {
			Logger.print(e);
		}
	}

	public void clearAllSelection() {
		for (TemplateView view : viewList) {
			view.setIsSelected(false);
			view.setFocus(false);
		}
	}

	public void clearSelectedView() {
		if (selectedView != null) {
			selectedView.setIsSelected(false);
			selectedView.setFocus(false);
		}
		selectedView = null;
	}

	/**
	 * The container implements TemplateView so it has the same interface as its elements; apart
	 * from getJSONData, its interface methods do nothing or return 0, false or null.
	 */
	@Override
	public void deleteView() {

	}

	/**
	 * Parses tagId as a decimal integer, so a non-numeric string throws NumberFormatException. The
	 * Integer is unboxed and compared numerically, and the first matching element is returned, or
	 * null if none matches.
	 */
	public View findViewWithTagId(String tagId) {
		for (TemplateView view : viewList) {
			if (view.getTagId() == Integer.valueOf(tagId)) {
				return (View) view;
			}
		}
		return null;
	}

	public int getBackGroundColor() {
		return backGroundColor;
	}

	public String getBackGroundImageName() {
		return backGroundImageName;
	}

	public int getIndex(TemplateView view) {
		return viewList.indexOf(view);
	}

	/**
	 * Puts each element's own JSON into one array under "data", in list order; returns null if a
	 * JSONException occurs.
	 */
	@Override
	public JSONObject getJSONData() {
		try {
			JSONArray array = new JSONArray();
			for (TemplateView view : viewList) {
				array.put(view.getJSONData());
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", array);
			return jsonObj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public TemplateView getSelectedView() {
		return this.selectedView;
	}

	@Override
	public int getTagId() {
		return 0;
	}

	/**
	 * Returns the live list itself, so changes made by callers affect the container directly.
	 */
	public ArrayList<TemplateView> getViewList() {
		return viewList;
	}

	@Override
	public int getZorder() {
		return 0;
	}

	public boolean isColor() {
		return isColor;
	}

	public boolean isTransparent() {
		return isTransparent;
	}

	/**
	 * Removes the child and the list entry at index, then renumbers so tags and z-orders again run
	 * from 0 to size minus 1; an index out of range throws from the list.
	 */
	public void removeViewFromList(int index) {
		removeView((View) viewList.get(index));
		viewList.remove(index);

		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setTagId(i);
			viewList.get(i).setZorder(i);
		}
	}

	/**
	 * Stores the color and the flag, then draws either that color or full transparency. The image
	 * name is cleared so that getBackGroundImageName reports no image.
	 */
	public void setBackGroundColor(@ColorInt int color, boolean isTransparent) {
		this.backGroundColor = color;
		this.isTransparent = isTransparent;
		if (isTransparent)
			setBackgroundColor(Color.TRANSPARENT);
		else {
			setBackgroundColor(color);
		}
		this.invalidate();
		this.backGroundImageName = null;
	}

	public void setBackGroundImageName(String backGroundImageName) {
		this.backGroundImageName = backGroundImageName;
	}

	/**
	 * Marks the background as not a color and records the name, then decodes the file from the
	 * category directory into a drawable.
	 */
	public void setBackgroundImage(Context context, String fileName) {
		setColor(false);
		backGroundImageName = fileName;
		// The name is a path under the category folder, e.g. "<category>/<package>/bg.png".
		Bitmap bitmap = BitmapFactory.decodeFile(new File(CommonUtil.getCategoryDirectory(), fileName).getPath());
		setBackground(new BitmapDrawable(context.getResources(), bitmap));
	}

	@Override
	public void onMove(int dx, int dy, int x, int y) {

	}

	@Override
	public void setCenterHorizontal() {

	}

	public void setColor(boolean isColor) {
		this.isColor = isColor;
	}

	@Override
	public void setCenterPoint(PointF centerPoint) {

	}

	@Override
	public void moveUp() {

	}

	@Override
	public void moveDown() {

	}

	@Override
	public void moveRight() {

	}

	@Override
	public void moveLeft() {

	}

	@Override
	public void setCenterVertical() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void setBGColor(int color) {

	}

	public void setFGColor(int color) {

	}

	@Override
	public void setFlipHorizontal(boolean isFlip) {

	}

	@Override
	public void setFlipVertical(boolean isFlip) {

	}

	@Override
	public boolean getFlipHorizontal() {
		return false;
	}

	@Override
	public boolean getFlipVertical() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void setLocked(boolean isLocked) {

	}

	@Override
	public void setFocus(boolean isFocus) {

	}

	@Override
	public void setZoom(float zoom) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public float getRotationAngle() {
		return 0;
	}

	@Override
	public void setFontName(String selectedFont) {

	}

	@Override
	public String getFontName() {
		return null;
	}

	@Override
	public void setLetterSpace(float ls) {

	}

	@Override
	public void setLineSpace(float ls) {

	}

	@Override
	public void setOpacity(int opacity) {

	}

	@Override
	public void setHUE(int seekBarProgress) {
		
	}

	@Override
	public void setRotationAngle(float rotationAngle) {
		
	}

	@Override
	public boolean getFocus() {
		return false;
	}

	@Override
	public float getZoom() {
		return 0;
	}

	@Override
	public float getLetterSpace() {
		return 0;
	}

	@Override
	public float getLineSpace() {
		return 0;
	}

	@Override
	public int getBGColor() {
		return 0;
	}

	@Override
	public int getFGColor() {
		return 0;
	}

	@Override
	public String getTextValue() {
		return null;
	}

	@Override
	public String getTextCase() {
		return null;
	}

	@Override
	public void setTextJustification(String aling) {

	}

	@Override
	public String getTextJustification() {
		return null;
	}

	@Override
	public int getHUE() {
		return 0;
	}

	@Override
	public void setIsSelected(boolean selected) {

	}

	@Override
	public void setTagId(int tagId) {

	}

	@Override
	public void setJSONData(JSONObject object) {

	}

	@Override
	public void setTextCase(String textCase) {

	}

	@Override
	public void setTextValue(String text) {

	}

	@Override
	public void setZorder(int index) {

	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		addViewToList(child);
	}

	/**
	 * Logs the tag, then marks only the element equal to view as selected and focused. Every
	 * element, including the chosen one, is unlocked. Passing the current selection does nothing.
	 */
	public void setSelectedView(TemplateView view) {
		Log.d("SelectedView", "#SelectedView: " + view.getTagId());
		if (view == selectedView)
			return;
		selectedView = view;
		for (TemplateView sView : viewList) {
			if (sView.equals(view)) {
				sView.setIsSelected(true);
				sView.setFocus(true);
				sView.setLocked(false);
			} else {
				sView.setIsSelected(false);
				sView.setFocus(false);
				sView.setLocked(false);
			}
		}
	}

	public void setTransparent(boolean isTransparent) {
		this.isTransparent = isTransparent;
	}

	/**
	 * Replaces the list reference without touching the child views, so the given list has to
	 * already match the children.
	 */
	public void setViewList(ArrayList<TemplateView> viewList) {
		this.viewList = viewList;
	}

	/**
	 * When the view is new, inserts it at index in both the children and the list; a view already
	 * present is not moved. Only elements after index are renumbered, and the inserted view keeps
	 * its own tag and z-order. Inserting D at 1 into A,B,C gives A,D,B,C, with B and C renumbered
	 * to 2 and 3.
	 */
	public void addViewToList(View view, int index) {
		if (!(view instanceof TemplateView)) {
			throw new IllegalArgumentException("View should implement TemplateView");
		}
		if (!viewList.contains(view)) {
			addView(view, index);
			viewList.add(index, (TemplateView) view);
		}
		for (int i = index + 1; i < viewList.size(); i++) {
			viewList.get(i).setTagId(i);
			viewList.get(i).setZorder(i);
		}
	}
}
