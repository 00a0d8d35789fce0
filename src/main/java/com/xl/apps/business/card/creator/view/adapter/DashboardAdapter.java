/*
 * Shows saved business cards in a RecyclerView, one row per SavedCardVO, each with a thumbnail,
 * lock overlays and a bar of delete, view, share and edit buttons. Tapping a thumbnail makes that
 * row the selected one and re-notifies the old and new rows so both redraw; after a rebind only
 * the selected row shows its button bar. Button taps hand the bound position and card to the
 * DashboardItemClickListener set through setDashboardItemClickListener, and with no listener they
 * do nothing. The list is held by reference, and refreshData swaps in a new one.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.model.vo.SavedCardVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.RoundedImageView;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<SavedCardVO> mSavedCardsList;
    private Context mContext;
    private DashboardItemClickListener mListener;
    /**
     * Position of the row whose button bar is open, or -1 when none is.
     */
    int selectedIndex = -1;
    /**
     * Position that was selected before the latest thumbnail tap.
     */
    int deselecIndex = -1;

    public DashboardAdapter(Context context, ArrayList<SavedCardVO> mCardsList) {
        mContext = context;
        mSavedCardsList = mCardsList;
        selectedIndex = -1;

    }

    @Override
    public int getItemCount() {

        return mSavedCardsList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Without a context the row is left as it was last bound.
        if (mContext == null) return;

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final SavedCardVO savedCardVO = mSavedCardsList.get(position);

        // decodeFile returns null for a missing or undecodable thumbnail, which leaves the card
        // image empty.
        Bitmap bmp = BitmapFactory.decodeFile(savedCardVO.getThumbPath());

        // Both overlays are decoded from Base64 strings held in AppManager, and this happens again
        // on every bind.
        itemViewHolder.imagePriceTag.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringThree));
        itemViewHolder.imageWatermark.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringTwo));
        // Paid cards show the price tag and watermark until the logos are bought
        int lockVisibility = savedCardVO.isLocked() && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed ? View.VISIBLE : View.GONE;
        itemViewHolder.imagePriceTag.setVisibility(lockVisibility);
        itemViewHolder.imageWatermark.setVisibility(lockVisibility);
        itemViewHolder.mCardImage.setImageBitmap(bmp);
        itemViewHolder.mCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 2 open, tapping row 5 sets selectedIndex to 5 and notifies
                // rows 2 and 5, so row 2 rebinds with its bar hidden and row 5 rebinds with it
                // shown. Tapping row 5 again only re-notifies row 5, which keeps its bar open.
                int previousIndex = selectedIndex;
                deselecIndex = previousIndex;
                selectedIndex = position;
                if (selectedIndex != previousIndex) {
                    notifyItemChanged(previousIndex);
                }
                notifyItemChanged(selectedIndex);

            }
        });

        itemViewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onViewClick(position, savedCardVO);
                }
            }
        });

        itemViewHolder.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeleteClick(position, savedCardVO);
                    // Clearing the selection here means no row reopens its bar when the list is
                    // rebound after the delete.
                    selectedIndex = -1;
                }
            }
        });

        itemViewHolder.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onShareClick(position, savedCardVO);
                    // This only hides the bar of this row. selectedIndex still points at the row,
                    // so the next rebind of this position shows the bar again.
                    itemViewHolder.btnLayout.setVisibility(View.GONE);
                }
            }
        });

        itemViewHolder.layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListener != null) {
                    mListener.onEditClick(position, savedCardVO);
                }
            }
        });

        if (deselecIndex == position) {
            itemViewHolder.btnLayout.setVisibility(View.GONE);
        }

        // This check decides the final visibility, so each bound row shows its bar exactly when it
        // is the selected one.
        if (selectedIndex == position) {
            itemViewHolder.btnLayout.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.btnLayout.setVisibility(View.GONE);
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_row, parent, false);
        return new ItemViewHolder(view, mContext);
    }

    /**
     * Replaces the held list, then asks for a removal animation at position followed by a full
     * rebind.
     */
    public void refreshData(ArrayList<SavedCardVO> savedCardsList, int position) {
        mSavedCardsList = savedCardsList;

        notifyItemRemoved(position);
        notifyDataSetChanged();

    }

    public void setDashboardItemClickListener(DashboardItemClickListener listener) {
        mListener = listener;
    }

    public interface DashboardItemClickListener {

        void onDeleteClick(int position, SavedCardVO savedCardVO);

        void onViewClick(int position, SavedCardVO savedCardVO);

        void onShareClick(int position, SavedCardVO savedCardVO);

        void onEditClick(int position, SavedCardVO savedCardVO);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_image)
        RoundedImageView mCardImage;
        @BindView(R.id.dashboard_btn_layout)
        LinearLayout btnLayout;
        @BindView(R.id.layout_delete)
        LinearLayout layoutDelete;
        @BindView(R.id.layout_view)
        LinearLayout layoutView;
        @BindView(R.id.layout_share)
        LinearLayout layoutShare;
        @BindView(R.id.layout_edit)
        LinearLayout layoutEdit;
        @BindView(R.id.img_price_tag)
        ImageView imagePriceTag;
        @BindView(R.id.img_watermark)
        ImageView imageWatermark;
        @BindView(R.id.item_grid_line)
        View gridLines;
        View view;

        public ItemViewHolder(View itemView, Context context) {

            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);

        }
    }

}
