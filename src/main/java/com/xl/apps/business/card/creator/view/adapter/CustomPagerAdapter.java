/*
 * Supplies ViewPager pages from an array of image resource ids, one page per id. instantiateItem
 * inflates item_view_pager_row, loads the id's image into pagerImageView with Glide, adds the page
 * to the container and returns the page view itself as the page key. isViewFromObject and
 * destroyItem rely on that key being the row's root, which must be a RelativeLayout for their
 * casts to hold.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xl.apps.business.card.creator.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    int[]mImages;

    public CustomPagerAdapter(Context context,int[]images) {
        mContext = context;
        mImages = images;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key compared here is the view that instantiateItem returned, so identity comparison
        // is enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_view_pager_row, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.pagerImageView);
        // While the full image loads, a thumbnail at 0.3 of its size is shown first.
        Glide.with(mContext)
                .load(mImages[position])
                .thumbnail(0.3f)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);


        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
