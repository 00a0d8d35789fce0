package com.xl.apps.business.card.creator.component.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays equally sized items out along one axis around a centre item: the centre item sits in the
 * middle of the list, its neighbours overlap it on both sides and are drawn below it. Scrolling
 * moves the centre; listeners hear of each new centre position.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    // Distance between neighbouring item centres, as a share of the item size
    private static final float ITEM_SPACING = 0.5f;

    /**
     * Adapter position of the centre item. A value written from outside that differs from the
     * laid-out centre is reported to the listeners on the next layout.
     */
    public int mCenterItemPosition = RecyclerView.NO_POSITION;

    private final boolean mVertical;
    private int mMaxVisibleItems = 2;
    private int mScrollOffset;
    private int mItemSize;
    private CarouselZoomPostLayoutListener mPostLayoutListener;
    private final ArrayList<OnCenterItemSelectionListener> mSelectionListeners = new ArrayList<>();

    /**
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param circleLayout not supported: the first and last items are the ends of the carousel
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        mVertical = orientation == RecyclerView.VERTICAL;
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mSelectionListeners.add(listener);
    }

    public void clearOnItemSelectionListeners() {
        mSelectionListeners.clear();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return !mVertical;
    }

    @Override
    public boolean canScrollVertically() {
        return mVertical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (mItemSize == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mItemSize = Math.max(1, (int) ((mVertical ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first)) * ITEM_SPACING));
            recycler.recycleView(first);
        }
        // A valid centre written from outside moves the carousel there
        if (mCenterItemPosition >= 0 && mCenterItemPosition < state.getItemCount()
                && mCenterItemPosition != Math.round((float) mScrollOffset / mItemSize)) {
            mScrollOffset = mCenterItemPosition * mItemSize;
        }
        fill(recycler, state);
    }

    /**
     * Pixels to scroll so that the nearest item comes to rest in the centre.
     */
    int getOffsetToCenter() {
        if (mItemSize == 0) {
            return 0;
        }
        return Math.round((float) mScrollOffset / mItemSize) * mItemSize - mScrollOffset;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || mItemSize == 0) {
            return 0;
        }
        int max = (state.getItemCount() - 1) * mItemSize;
        int consumed = Math.max(-mScrollOffset, Math.min(delta, max - mScrollOffset));
        mScrollOffset += consumed;
        fill(recycler, state);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, (count - 1) * mItemSize));
        float center = (float) mScrollOffset / mItemSize;
        int side = Math.max(1, mMaxVisibleItems / 2);
        int first = Math.max(0, (int) Math.floor(center) - side);
        int last = Math.min(count - 1, (int) Math.ceil(center) + side);

        // Farthest items first, so the centre item is drawn on top and gets the touches
        for (int distance = side + 1; distance >= 0; distance--) {
            for (int position = first; position <= last; position++) {
                if (Math.round(Math.abs(position - center)) == distance) {
                    addItem(recycler, position, position - center);
                }
            }
        }
        for (RecyclerView.ViewHolder unused : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(unused.itemView);
        }

        int centerPosition = Math.round(center);
        if (centerPosition != mCenterItemPosition) {
            mCenterItemPosition = centerPosition;
            for (OnCenterItemSelectionListener listener : mSelectionListeners) {
                listener.onCenterItemChanged(centerPosition);
            }
        }
    }

    private void addItem(RecyclerView.Recycler recycler, int position, float diffToCenter) {
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        int shift = Math.round(diffToCenter * mItemSize);
        int left = (getWidth() - width) / 2 + (mVertical ? 0 : shift);
        int top = (getHeight() - height) / 2 + (mVertical ? shift : 0);
        layoutDecoratedWithMargins(child, left, top, left + width, top + height);
        if (mPostLayoutListener != null) {
            mPostLayoutListener.transformChild(child, diffToCenter);
        }
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
