/*
 * Feeds a RecyclerView of card templates, each row a two-sided flip card that shows front and back
 * thumbnails. On the Google Play build, users who are not ad-free, have not unlocked all logos and
 * are not subscribed also get a native ad slot at every tenth position. The constructor inserts
 * null entries into the template list so that list positions line up with the ad positions that
 * getItemViewType reports. onCreateViewHolder starts an ad load for ad-type rows, and
 * onBindViewHolder fills content rows. A tap changes each template's isFlipped flag and the
 * adapter's selectedIndex and deselecIndex; when the flip ends, notifyDataSetChanged redraws every
 * row from that state.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.component.flipcard.FlipView;
import com.xl.apps.business.card.creator.model.vo.TemplatePreviewVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.RoundedImageView;
import com.xl.libs.crosspromo.common.Platform;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * This is the caller's list object itself, so the constructor's null ad placeholders are added
     * to the caller's list as well.
     */
    ArrayList<TemplatePreviewVO> mTemplateList;
    private CategoryClickListener mListener;
    /**
     * View type codes returned by getItemViewType. Both types use the same row layout and
     * ItemViewHolder.
     */
    private final int AD_TYPE_VIEW = 2, CONTENT_TYPE_VIEW = 1;
    /**
     * Spacing of the ad slots, which fall at positions 0, 10, 20 and so on.
     */
    public static final int NATIVE_AD_POSITION = 10;
    /**
     * Previously selected position, copied from selectedIndex on each tap. It is -1 until the
     * first tap.
     */
    int deselecIndex = -1;
    /**
     * Position of the last tapped card, or -1 for none. Only the row at this position shows the
     * selection marks.
     */
    private int selectedIndex = -1;

    public CategoryAdapter(Context context, ArrayList<TemplatePreviewVO> templateList) {
        this.mContext = context;
        mTemplateList = templateList;
        this.selectedIndex=-1;
        // Insert a null placeholder for a native ad every NATIVE_AD_POSITION items
        if (!AppConstants.isAdFree && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
            if (AppConstants.PLATFORM == Platform.GOOGLE_PLAY) {
                // The list grows as nulls are inserted and the loop bound is reread on each pass,
                // so later slots land in the shifted list. With 25 templates, nulls go in at 0
                // (size 26), 10 (size 27) and 20 (size 28); i then reaches 28 and the loop stops.
                for (int i = 0; i < mTemplateList.size(); i++) {
                    if (i % NATIVE_AD_POSITION == 0) {
                        mTemplateList.add(i, null);
                    }
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return mTemplateList.size();
    }

    @Override
    public int getItemViewType(int position) {


        // These conditions and this spacing must match the constructor's so that every
        // AD_TYPE_VIEW position holds a null entry. Lists passed to setData get no placeholders,
        // so in those lists the ad positions may hold templates.
        if (!AppConstants.isAdFree && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
            if (AppConstants.PLATFORM == Platform.GOOGLE_PLAY) {
                if (position % NATIVE_AD_POSITION == 0) {
                    return AD_TYPE_VIEW;
                }

            }

        }
        return CONTENT_TYPE_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // With no context nothing is bound, and the Glide.with(mContext) calls in setData are
        // never reached.
        if (mContext == null) {
            return;
        }
        // The cast holds for both view types because onCreateViewHolder returns an ItemViewHolder
        // for each.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        final TemplatePreviewVO logoVO = mTemplateList.get(position);
        // Flipping is off by default. It is turned on only briefly to turn the card, and rows that
        // are not selected turn it off again below.
        viewHolder.mFlipView.setFlipEnabled(false);

        // Null entries are the ad placeholders. Their row keeps whatever the ad loader put into
        // the holder's frame.
        if (logoVO != null) {

            // Recycled holders keep the side they last showed, so the card is flipped with zero
            // duration whenever that side disagrees with the template's isFlipped flag. For
            // example, a holder left on its back side and rebound to an unflipped template turns
            // to the front without animation.
            if ((viewHolder.mFlipView.getCurrentFlipState() == FlipView.FlipState.FRONT_SIDE) && mTemplateList.get(position).isFlipped) {

                viewHolder.mFlipView.setFlipEnabled(true);
                viewHolder.mFlipView.setFlipDuration(0);
                viewHolder.mFlipView.flipTheView();
            } else if (viewHolder.mFlipView.getCurrentFlipState() == FlipView.FlipState.BACK_SIDE && !mTemplateList.get(position).isFlipped) {
                viewHolder.mFlipView.setFlipEnabled(true);
                viewHolder.mFlipView.setFlipDuration(0);
                viewHolder.mFlipView.flipTheView();
            }

            viewHolder.setData(mTemplateList.get(position), position);
            // On every bind, the watermark and price tag bitmaps are decoded from Base64 strings
            // held by AppManager. Whether they are shown is decided in setData's load callbacks.
            viewHolder.imageWatermark.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringTwo));
            viewHolder.imagePriceTag.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringThree));
            viewHolder.mFlipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored flag is toggled first so that a later rebind of this position
                    // keeps the new side. The 500 ms flip then animates the visible card.
                    if (mTemplateList.get(position).isFlipped) {
                        mTemplateList.get(position).isFlipped = false;

                    } else {
                        mTemplateList.get(position).isFlipped = true;
                    }
                    viewHolder.mFlipView.setFlipEnabled(true);
                    viewHolder.mFlipView.setFlipDuration(500);
                    viewHolder.mFlipView.flipTheView();
                    viewHolder.mFlipView.setToVerticalType();

                    // The listener receives the template at the position captured when this row
                    // was bound.
                    if (mListener != null) {
                        mListener.onCardItemClick(mTemplateList.get(position), position);
                    }
                    // The old selection moves into deselecIndex before the new one is recorded.
                    // The rows are redrawn only once the flip finishes.
                    deselecIndex = selectedIndex;
                    selectedIndex=position;


                }
            });

            viewHolder.mFlipView.setOnFlipListener(new FlipView.OnFlipAnimationListener() {
                @Override
                public void onViewFlipCompleted(FlipView easyFlipView, FlipView.FlipState newCurrentSide) {
                    // Rebinding every row when a flip ends is what moves the selection marks from
                    // the old card to the new one.
                    CategoryAdapter.this.notifyDataSetChanged();
                }
            });
            if(deselecIndex==position){
                viewHolder.mSelectedCard.setVisibility(View.GONE);
                viewHolder.selecton.setVisibility(View.GONE);

            }
            // Only the selected row shows the marks. Every other row has mSelectedCard made
            // invisible, which keeps its space, has selecton removed from the layout, and has
            // flipping disabled.
            if(selectedIndex == position){
                viewHolder.mSelectedCard.setVisibility(View.VISIBLE);
                viewHolder.selecton.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mSelectedCard.setVisibility(View.INVISIBLE);
                viewHolder.selecton.setVisibility(View.GONE);
                viewHolder.mFlipView.setFlipEnabled(false);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Both view types inflate the same row layout. Ad rows differ only in what the ad loader
        // puts into fl_adplaceholder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_row, parent, false);
        final ItemViewHolder logoHolder = new ItemViewHolder(view);

        if (viewType == CONTENT_TYPE_VIEW) {
            return new ItemViewHolder(view);
        } else {

            if (!AppConstants.isAdFree && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
                if (AppConstants.PLATFORM == Platform.GOOGLE_PLAY) {

                    // Each ad row that is created runs this initialization and its own ad request.
                    // This happens once per holder, not once per bind, so a recycled ad holder
                    // keeps the ad it already shows.
                    MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                        }
                    });

                    AdLoader.Builder builder = new AdLoader.Builder(mContext, "ca-app-pub-0000000000000000/0000000000");
                    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // Assumes you have a placeholder FrameLayout in your View layout
                            // (with id fl_adplaceholder) where the ad is to be placed.

                            NativeAdView adView = (NativeAdView) ((Activity) mContext).getLayoutInflater()
                                    .inflate(R.layout.ad_unified, null);
                            // This method sets the text, images and the native ad, etc into the ad
                            // view.
                            CommonUtil.populateUnifiedNativeAdView(nativeAd, adView);

                            // The cast of mContext to Activity just above requires the adapter to
                            // be built with an Activity context. The frame is cleared before each
                            // add, so each arriving ad replaces the previous one and the last ad
                            // delivered stays.
                            logoHolder.frameLayout.removeAllViews();
                            logoHolder.frameLayout.addView(adView);
                            logoHolder.frameLayout.setVisibility(View.VISIBLE);
                        }

                    });
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(false)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions).build();
                    builder.withNativeAdOptions(adOptions);
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the frame is hidden, so the ad row shows no ad content.
                            logoHolder.frameLayout.setVisibility(View.GONE);
                        }
                    }).build();
                    AdRequest request = new AdRequest.Builder().build();
                    // Asks for up to five native ads in one request. Each one is passed to
                    // onNativeAdLoaded for this same holder.
                    adLoader.loadAds(request, 5);

                    return logoHolder;
                }


            }

            return logoHolder;
        }

    }


    public void setCategoryClickListener(CategoryClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the list reference and redraws everything. No ad placeholders are added, and
     * selectedIndex keeps its old value.
     */
    public void setData(ArrayList<TemplatePreviewVO> logoList) {
        this.mTemplateList = logoList;
        notifyDataSetChanged();
    }


    /**
     * Row holder for both content and ad rows. The generated binding class fills its fields when
     * ButterKnife.bind runs in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flipView)
        FlipView mFlipView;
        @BindView(R.id.imgFrontCard)
        RoundedImageView mImgFrontCard;
        @BindView(R.id.imgBackCard)
        RoundedImageView mImgBackCard;
        @BindView(R.id.edit_container)
        LinearLayout mEditContainer;
        @BindView(R.id.layout_edit)
        LinearLayout mEditBtn;
        @BindView(R.id.fl_adplaceholder)
        FrameLayout frameLayout;
        @BindView(R.id.progress_bar_circular)
        SpinKitView progressBar;
        @BindView(R.id.progress_bar_circular_front)
        SpinKitView progressBarFront;
        @BindView(R.id.img_price_tag)
        ImageView imagePriceTag;
        @BindView(R.id.img_watermark)
        ImageView imageWatermark;
        @BindView(R.id.item_grid_line)
        View gridLines;
        /**
         * Root view of the row. setData tags it with the bound position.
         */
        View view;
        @BindView(R.id.img_selected_card)
        ImageView mSelectedCard;
        @BindView(R.id.selection)
        View selecton;


        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Loads both card sides with Glide, using card_bg as the placeholder, caching on disk and
         * with no fade. Each side's ready callback first hides the lock marks, then shows them
         * again only for a locked template when the user has neither unlocked all logos nor
         * subscribed.
         */
        public void setData(final TemplatePreviewVO logoVO, final int position) {
            if (logoVO != null) {
                // Only progressBar is shown here. The back image's ready callback hides it, while
                // the front image's callback hides progressBarFront.
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(logoVO.getThumbnailFrontPath())

                        .apply(new RequestOptions()
                                .placeholder(R.drawable.card_bg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide. The spinners
                                // keep their current visibility.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBarFront.setVisibility(View.GONE);
                                imagePriceTag.setVisibility(View.GONE);
                                imageWatermark.setVisibility(View.GONE);

                                if (logoVO.isLocked()) {
                                    if (!AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
                                        imagePriceTag.setVisibility(View.VISIBLE);
                                        imageWatermark.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Returning false lets Glide still set the drawable into
                                // mImgFrontCard.
                                return false;
                            }
                        })
                        .into(mImgFrontCard);

                Glide.with(mContext)
                        .load(logoVO.getThumbnailBackPath())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.card_bg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                imagePriceTag.setVisibility(View.GONE);
                                imageWatermark.setVisibility(View.GONE);

                                if (logoVO.isLocked()) {
                                    if (!AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
                                        imagePriceTag.setVisibility(View.VISIBLE);
                                        imageWatermark.setVisibility(View.VISIBLE);
                                    }
                                }
                                return false;
                            }
                        })
                        .into(mImgBackCard);
            }
            // The tag is set even for a null template, so the root always carries its current
            // position.
            view.setTag(position);
        }


    }

    /**
     * Callback for taps on a card. It receives the tapped template and its adapter position, which
     * counts any ad placeholders before it.
     */
    public interface CategoryClickListener {
        void onCardItemClick(TemplatePreviewVO logo, int postion);
    }

}
