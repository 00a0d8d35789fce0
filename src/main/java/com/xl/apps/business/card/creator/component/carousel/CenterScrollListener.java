/*
 * Snaps a CarouselLayoutManager carousel to its nearest item once scrolling stops; other layout
 * managers are ignored.
 */
package com.xl.apps.business.card.creator.component.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When a carousel comes to rest, scrolls it on until the nearest item sits in the centre.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof CarouselLayoutManager) {
            // Example: item spacing 100 and offset 130 give round(1.3)·100 − 130 = −30, a 30 px
            // scroll back; that snap ends in another idle state with offset 0, which stops the
            // loop.
            int offset = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
            if (offset != 0) {
                if (layoutManager.canScrollHorizontally()) {
                    recyclerView.smoothScrollBy(offset, 0);
                } else {
                    recyclerView.smoothScrollBy(0, offset);
                }
            }
        }
    }
}
