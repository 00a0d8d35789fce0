/*
 * Shows stickers in a RecyclerView, each row loading its image from the file path in a StickersVO.
 * onCreateViewHolder inflates a row, and ButterKnife binds its image and container.
 * onBindViewHolder loads the image through setData and hooks a click and a long click on the
 * container, and both are forwarded to the OnStickerItemClickListener with the item and its
 * position.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.model.vo.StickersVO;

import java.io.File;
import java.util.ArrayList;

public class StickersListAdapter extends RecyclerView.Adapter<StickersListAdapter.ViewHolder> {
    private ArrayList<StickersVO> dataList = new ArrayList<>();
    OnStickerItemClickListener mOnItemClickListener;

    public Context mContext;
    LayoutInflater inflater;

    private String mDisplayText;

    public StickersListAdapter(Context context, ArrayList<StickersVO> list) {

        // The caller's list is stored by reference, so changes to it show after a notify call, and
        // it must not be null for getItemCount.
        this.dataList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(final OnStickerItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.setData(dataList.get(position), position);

        holder.layoutSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onStickerItemClick(dataList.get(position), position);
                }
            }
        });
        holder.layoutSticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A listener must be set before a long press, since it is called directly here.
                // Returning true consumes the press, so no click follows it.
                mOnItemClickListener.onStickerItemLongClick(dataList.get(position), position);
                return true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.stickers_list_item, parent, false);
        // ViewHolder is an inner class, so each holder is created against this adapter and reads
        // its mContext.
        return this.new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        protected View view;

        @BindView(R.id.stickerImage)
        ImageView stickerImage;

        @BindView(R.id.layoutSticker)
        LinearLayout layoutSticker;


        public ViewHolder(View v) {
            super(v);
            view = v;
            ButterKnife.bind(this, view);
        }


        public void setData(final StickersVO sticker, int position) {

            // Glide shows a 30%-size thumbnail first and then the full image, with no fade-in on
            // recycled rows. It caches both the source and the resized results on disk.
            Glide.with(mContext).load(new File(sticker.getPath())).thumbnail(0.3f).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)).into(stickerImage);

            // The root view's tag carries the bound position.
            view.setTag(position);


        }


        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }


    }

    public interface OnStickerItemClickListener {
        void onStickerItemClick(StickersVO model, int position);

        void onStickerItemLongClick(StickersVO model, int position);
    }


}
