/*
 * Runs the app's home screen: on each resume it rebuilds the saved-card list from storage and
 * shows it either in a vertical zooming carousel or in an empty state. Below a navigation drawer
 * it also runs an auto-scrolling banner pager. Each saved card is built from a file name returned
 * by CommonUtil.getSavedCards; six file paths are derived from that name, and a lock flag is read
 * from the master template. The floating button leads to the card categories screen. If the master
 * template file is missing, it first starts CheckUpdateService and polls for the file. Delete,
 * share, edit and view actions come back from DashboardAdapter through the item click listener and
 * use the derived paths.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.viewpagerindicator.CirclePageIndicator;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.component.autoscrollviewpager.AutoScrollViewPager;
import com.xl.apps.business.card.creator.component.carousel.CarouselLayoutManager;
import com.xl.apps.business.card.creator.component.carousel.CarouselZoomPostLayoutListener;
import com.xl.apps.business.card.creator.component.carousel.CenterScrollListener;
import com.xl.apps.business.card.creator.generic.CheckUpdateService;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.model.vo.SavedCardVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.utils.TitleBold;
import com.xl.apps.business.card.creator.view.adapter.DashboardAdapter;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.libs.crosspromo.common.Platform;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the drawer's menu listener and as the adapter's card-action listener, so both kinds of
 * callback land in this activity.
 */
public class DashboardActivity extends AppBaseActivity implements NavigationView.OnNavigationItemSelectedListener, DashboardAdapter.DashboardItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.btnSearch)
    ImageButton btnSearch;
    @BindView(R.id.layoutSort)
    LinearLayout layoutSort;
    @BindView(R.id.txt_app_name)
    TitleBold txtAppName;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.layoutEmpty)
    LinearLayout mTextViewEmpty;
    /**
     * Created in init() and added as a drawer listener; on each open it rewrites the drawer header
     * count from storedCardsCount.
     */
    ActionBarDrawerToggle drawerToggle;
    @BindView(R.id.image_view_bg)
    ImageView imageView;
    @BindView(R.id.cardsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.scroll_pager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.floatingActionBtn)
    FloatingActionButton fab;
    Context mContext;
    TextView sub_header;
    View mNavigationHeader;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is set closes the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    Unbinder mUnbinder;
    /**
     * Shared between process(), refresh() and getSavedCardsList(); the last one appends into this
     * field, so callers replace it with an empty list first.
     */
    ArrayList<SavedCardVO> savedCardsList;
    DashboardAdapter mAdapter;
    CarouselLayoutManager carouselLayoutManager;
    /**
     * Adapter position of the card currently in the carousel centre; onViewClick opens details
     * only for this position.
     */
    int centerItemPosition;
    /**
     * Card count from the last reload, shown in the drawer header whenever the drawer opens.
     */
    int storedCardsCount = 0;
    /**
     * Records that the storage permission request came from the floating button, so a later grant
     * resumes the category flow.
     */
    boolean isFabClicked = false;
    PreferencesManager preferencesManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // init() must run before showHelpScreen(), which reads preferencesManager set in init().
        init();
        showHelpScreen();
    }

    /**
     * The switch below compares the clicked view's id with resource ids; an id that matches no
     * case does nothing.
     */
    @OnClick({2131296437, 2131296712, 2131296625, 2131296406})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAction:
                // The button's hint holds the store link chosen by the pager's page listener for
                // the current banner.
                CommonUtil.openStore(mContext, btnAction.getHint().toString());
                break;
            case R.id.btnSearch:
                Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
                // Passes the current saved cards so the search screen can filter them without
                // reading storage again.
                intent.putParcelableArrayListExtra("SavedCards", savedCardsList);
                startActivity(intent);
                break;
            case R.id.floatingActionBtn:
                // Set before the permission check so that onRequestPermissionsResult can continue
                // this flow after a grant.
                isFabClicked = true;
                if (CommonUtil.isReadWritePermissionEnabled(mContext)) {
                    callCardCategory();
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);
                }
                break;
        }
    }

    Handler updateHandler;
    // Polls until the master template has been synced, then opens the categories
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked every 3000 ms; for example, if the file appears 7 s after the first post,
            // the checks at 3 s and 6 s repost and the check at 9 s opens the categories.
            File file = new File(Constant.MASTER_TEMPLATE_JSON_PATH_ORG);
            if (file.exists()) {
                // The callback is removed here so no queued run fires again after the file has
                // been found.
                updateHandler.removeCallbacks(updateRunnable);
                CommonUtil.dismissProgressDialog();
                // The file exists at this point, so callCardCategory goes straight to the
                // categories screen rather than starting another sync.
                callCardCategory();
            } else {
                updateHandler.postDelayed(updateRunnable, 3000);
            }
        }
    };

    /**
     * Picks one of three paths: open the categories when the master template file exists, start a
     * sync and poll when only the network is available, or show an offline message.
     */
    private void callCardCategory() {
        File file = new File(Constant.MASTER_TEMPLATE_JSON_PATH_ORG);
        if (file.exists() || Constant.isNetworkAvailable(mContext)) {
            if (file.exists()) {
                Intent intent = new Intent(DashboardActivity.this, CardCategoriesActivity.class);
                startActivity(intent);
            } else {
                // The sync writes the master template in the background; the runnable watches for
                // its file instead of waiting on a result from the service.
                Intent intent = new Intent(Intent.ACTION_SYNC, null, mContext, CheckUpdateService.class);
                startService(intent);
                CommonUtil.showProgressDialog(mContext, "Syncing...");
                // A new Handler is made for each sync and kept in the field so onDestroy can
                // cancel its pending run.
                updateHandler = new Handler();
                updateHandler.postDelayed(updateRunnable, 3000);
            }
        } else {
            showSnackBarMessage(R.string.please_check_your_internet_connection);
        }
    }

    /**
     * Empty state: shows the placeholder text and background and hides the carousel; the sort bar
     * stays visible and search stays hidden in both states.
     */
    private void disableView() {
        mTextViewEmpty.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        layoutSort.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.GONE);
    }

    /**
     * Card state: the reverse of disableView() for the placeholder, background and carousel.
     */
    private void enableView() {
        mTextViewEmpty.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        layoutSort.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void init() {
        mContext = this;
        // The Unbinder kept here is the one released in onDestroy().
        mUnbinder = ButterKnife.bind(this);
        preferencesManager = CommonUtil.getPerferencesInstance(mContext);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setSupportActionBar(toolbar);

        mNavigationView.setNavigationItemSelectedListener(this);

        mNavigationHeader = mNavigationView.getHeaderView(0);
        sub_header = mNavigationHeader.findViewById(R.id.nav_txt_subHeader);
        btnAction.setTypeface(CommonUtil.getRobotoBlack(mContext));

        // Both drawer section titles are restyled the same way: the whole title text gets a
        // TextAppearanceTitle span, from index 0 to its length.
        Menu menu = mNavigationView.getMenu();
        MenuItem mi = menu.findItem(R.id.nav_document_settings_title);
        SpannableString s = new SpannableString(mi.getTitle());
        s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceTitle), 0, s.length(), 0);
        mi.setTitle(s);

        mi = menu.findItem(R.id.nav_about_cm_title);
        s = new SpannableString(mi.getTitle());
        s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceTitle), 0, s.length(), 0);
        mi.setTitle(s);

        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The count is read each time the drawer opens, so it reflects the latest reload
                // or delete.
                sub_header.setText(mContext.getResources().getString(R.string.txt_nav_sub, String.valueOf(storedCardsCount)));
            }
        };
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        txtAppName.setTypeface(CommonUtil.getMontserratRegular(this));
        // One layout manager is created here and reused by every process() call; only its centre
        // position and listeners are reset there.
        carouselLayoutManager = new CarouselLayoutManager(RecyclerView.VERTICAL, false);
        carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        // Publishes the in-app purchase item list through AppManager.
        AppManager.availableIAPList = getIapStaticList();
    }

    /**
     * Called from each onResume, so cards saved or changed on other screens show up on return; the
     * pager adapter and listeners are also rebuilt each time.
     */
    private void process() {
        savedCardsList = new ArrayList<>();
        // The new list from the line above is filled in place by getSavedCardsList(), which
        // returns that same field.
        savedCardsList = getSavedCardsList();
        storedCardsCount = savedCardsList.size();
        // Starts from the empty state; only a non-empty list switches to the carousel, so zero
        // cards leave the placeholder showing.
        disableView();

        if (savedCardsList.size() > 0) {
            // The start value equals the list size, one past the last adapter index; for 3 cards
            // it is 3, so no tap opens details until the selection listener reports a real centre
            // position.
            centerItemPosition = savedCardsList.size();
            enableView();
            carouselLayoutManager.setMaxVisibleItems(4);
            carouselLayoutManager.mCenterItemPosition = savedCardsList.size();

            mRecyclerView.setLayoutManager(carouselLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mAdapter = new DashboardAdapter(DashboardActivity.this, savedCardsList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mAdapter.setDashboardItemClickListener(this);
            // Listeners are cleared before being added, so repeated resumes don't stack duplicate
            // scroll or selection listeners.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new CenterScrollListener());

            carouselLayoutManager.clearOnItemSelectionListeners();
            carouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
                @Override
                public void onCenterItemChanged(final int adapterPosition) {
                    centerItemPosition = adapterPosition;
                }
            });
        }

        try {
            // The button is hidden and shown again so the bounce animation replays on every
            // resume; a missing animation resource is caught and only logged.
            fab.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
            animation.setStartOffset(0);
            fab.setVisibility(View.VISIBLE);
            fab.startAnimation(animation);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Cleared first for the same reason as the carousel listeners: process() runs on every
        // resume.
        autoScrollViewPager.clearOnPageChangeListeners();
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                int visibility;
                String storeLink;
                // On Amazon and Samsung every page is a banner, and its link is stored as the
                // action button's hint; on other platforms only the button's visibility changes,
                // shown on even pages and hidden on odd ones.
                switch (AppConstants.PLATFORM) {
                    case AMAZON:
                        // Indexed by page position, so the link array must be at least as long as
                        // banner_ViewPager, which sets the page count on this platform.
                        storeLink = Constant.appLink_ViewPager_Amazon[i];
                        btnAction.setHint(storeLink);
                        break;
                    case SAMSUNG:
                        storeLink = Constant.appLink_ViewPager_Samsung[i];
                        btnAction.setHint(storeLink);
                        break;
                    default:
                        visibility = i % 2 == 0 ? View.VISIBLE : View.GONE;
                        btnAction.setVisibility(visibility);
                        visibility = btnAction.getVisibility();
                        break;
                }
            }
        });

        autoScrollViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand; each returned view is also the key that
                // isViewFromObject compares and destroyItem removes.
                switch (AppConstants.PLATFORM) {
                    case AMAZON:
                    case SAMSUNG:
                        btnAction.setVisibility(View.VISIBLE);
                        ImageView imgView = new ImageView(container.getContext());
                        imgView.setScaleType(ImageView.ScaleType.CENTER);
                        Glide.with(mContext)
                                .load(Constant.banner_ViewPager[position])
                                .apply(
                                        new RequestOptions()
                                                .placeholder(R.drawable.card_bg)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .dontAnimate()
                                )
                                .thumbnail(0.1f)
                                .into(imgView);
                        container.addView(imgView);
                        return imgView;
                    default:
                        // Even pages show banners, odd pages show native ads
                        if (position % 2 == 0) {
                            btnAction.setVisibility(View.VISIBLE);
                            ImageView imageView = new ImageView(container.getContext());
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            // On the default platform banner k sits at page 2k; for example, page
                            // 4 loads banner 2.
                            Glide.with(mContext)
                                    .load(Constant.banner_ViewPager[position / 2])
                                    .apply(
                                            new RequestOptions()
                                                    .placeholder(R.drawable.card_bg)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .dontAnimate()
                                    )
                                    .thumbnail(0.1f)
                                    .into(imageView);
                            container.addView(imageView);
                            return imageView;
                        } else {
                            // Each odd page gets a fresh frame that stays empty until the native
                            // ad loads into it.
                            btnAction.setVisibility(View.GONE);
                            final FrameLayout adLayout = new FrameLayout(container.getContext());
                            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                }
                            });
                            AdLoader.Builder builder = new AdLoader.Builder(mContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                            builder.forNativeAd(
                                    new NativeAd.OnNativeAdLoadedListener() {
                                    @Override
                                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                        NativeAdView unifiedNativeAdView = (NativeAdView) ((Activity) mContext).getLayoutInflater().inflate(R.layout.ad_unified_banner, null);
                                        CommonUtil.populateUnifiedNativeAdView(nativeAd, unifiedNativeAdView);
                                        // Any earlier content is cleared so the frame holds only
                                        // the newest ad view.
                                        adLayout.removeAllViews();
                                        adLayout.addView(unifiedNativeAdView);
                                        adLayout.setVisibility(View.VISIBLE);
                                    }
                                });

                            // Set ad options.
                            VideoOptions videoOptions = new VideoOptions.Builder()
                                    .setStartMuted(false)
                                    .build();

                            // Video ads in the native slot start with sound on.
                            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                    .setVideoOptions(videoOptions)
                                    .build();

                            builder.withNativeAdOptions(adOptions);

                            AdLoader adLoader = builder.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load hides the frame, leaving a blank slot on that
                                    // page.
                                    adLayout.setVisibility(View.GONE);
                                }
                            }).build();

                            // The load is asynchronous; the frame is returned empty right away and
                            // filled later by the loaded-ad callback.
                            adLoader.loadAd(new AdRequest.Builder().build());
                            container.addView(adLayout);
                            return adLayout;
                        }
                }
            }

            @Override
            public int getCount() {
                int count = 0;
                switch (AppConstants.PLATFORM) {
                    case AMAZON:
                    case SAMSUNG:
                        count = Constant.banner_ViewPager.length;
                        break;
                    default:
                        // Each banner is paired with an ad page on this platform; for example, 3
                        // banners give 6 pages, banners at 0, 2 and 4 and ads at 1, 3 and 5.
                        count = 2 * Constant.banner_ViewPager.length;
                        break;
                }
                return count;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.setViewPager(autoScrollViewPager);
        indicator.setSnap(true);
        indicator.setFillColor(ContextCompat.getColor(mContext, R.color.colorError));
        indicator.setCentered(true);

        autoScrollViewPager.setScrollFactor(5);
        // Keeps up to 4 pages on each side alive, so ad pages aren't rebuilt and reloaded on every
        // scroll.
        autoScrollViewPager.setOffscreenPageLimit(4);
        // Starts auto-scrolling with a 5000 ms interval.
        autoScrollViewPager.startAutoScroll(5000);
        autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                switch (AppConstants.PLATFORM) {
                    case AMAZON:
                        CommonUtil.openStore(mContext, Constant.appLink_ViewPager_Amazon[position]);
                        break;
                    case SAMSUNG:
                        CommonUtil.openStore(mContext, Constant.appLink_ViewPager_Samsung[position]);
                        break;
                    default:
                        // Taps on odd pages, which are ads on this platform, open no store link.
                        if (position % 2 == 0) {
                            CommonUtil.openStore(mContext, Constant.appLink_ViewPager[position / 2]);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Called after a delete; it reuses the adapter built by process() and only swaps in the
     * reloaded list.
     */
    private void refresh(int position) {
        // Reset before getSavedCardsList() for the same reason as in process(): that method
        // appends into the field.
        savedCardsList = new ArrayList<>();
        disableView();
        savedCardsList = getSavedCardsList();
        storedCardsCount = savedCardsList.size();

        // If the deleted card was the last one, the list is empty and the empty state from
        // disableView() stays.
        if (savedCardsList.size() > 0) {
            enableView();
            mAdapter.refreshData(savedCardsList, position);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void showHelpScreen() {
        // The help screen is shown at most once, and only on Google Play: the preference defaults
        // to true and is set to false when the help opens.
        if (preferencesManager.getBooleanValue("help_init", true) && AppConstants.PLATFORM == Platform.GOOGLE_PLAY) {
            //code that will be executed after 100ms
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preferencesManager.setBooleanValue("help_init", false);
                    Intent intent = new Intent(DashboardActivity.this, HelpActivity.class);
                    startActivity(intent);
                }
            }, 100);
        }
    }

    private ArrayList<SavedCardVO> getSavedCardsList() {
        // Returns the field savedCardsList with one entry per stored name appended; callers reset
        // that field first.
        ArrayList<String> storedFileNames = CommonUtil.getSavedCards(mContext);

        String parentDir = CommonUtil.appFileDirectory[1];
        File imageDir = new File(mContext.getFilesDir(), parentDir);

        for (String fileName : storedFileNames) {
            SavedCardVO savedCardVO = new SavedCardVO();
            savedCardVO.setFileName(fileName);
            // All paths share one directory; for name n they are thumbnail_n.png, the two
            // FILE_NAME_PRE-prefixed images and JSON files, and undoredo_n.json.
            savedCardVO.setThumbPath(imageDir.getAbsolutePath() + File.separator + "thumbnail" + "_" + fileName + ".png");
            savedCardVO.setFrontImagePath(imageDir.getAbsolutePath() + File.separator + Constant.FILE_NAME_PRE[0] + fileName + ".png");
            savedCardVO.setBackImagePath(imageDir.getAbsolutePath() + File.separator + Constant.FILE_NAME_PRE[1] + fileName + ".png");
            savedCardVO.setFrontJsonPath(imageDir.getAbsolutePath() + File.separator + Constant.FILE_NAME_PRE[0] + fileName + ".json");
            savedCardVO.setBackJsonPath(imageDir.getAbsolutePath() + File.separator + Constant.FILE_NAME_PRE[1] + fileName + ".json");
            savedCardVO.setUndoRedoPath(imageDir.getAbsolutePath() + File.separator + "undoredo" + "_" + fileName + ".json");
            try {
                String path = imageDir.getAbsolutePath() + File.separator + Constant.FILE_NAME_PRE[0] + fileName + ".json";
                String cardJson = CommonUtil.readJsonFromPath(path);
                String logoId = null;
                try {
                    JSONObject jsonObj = new JSONObject(cardJson);
                    // A front JSON without a logoId throws here; that error is caught and logoId
                    // stays null, so the card is never marked locked.
                    logoId = jsonObj.getString("logoId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A saved card is locked when its logo belongs to a paid category
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The master template is read and parsed again for every card in the loop.
                ArrayList<Category> category = (ArrayList<Category>) gson.fromJson(CommonUtil.readJsonFromPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG), MasterTemplateVo.class).getCategory();
                for (int j = 0; j < category.size(); j++) {
                    Category categoryVo = category.get(j);
                    // The first category whose package name occurs in the logo id decides the lock
                    // flag; later matches are skipped.
                    if (logoId != null && logoId.contains(categoryVo.getPackageName())) {
                        savedCardVO.setLocked(categoryVo.getIsPaid());
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            savedCardsList.add(savedCardVO);
        }
        return savedCardsList;
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        try {
            Snackbar.make(findViewById(android.R.id.content), R.string.press_again_to_close, Snackbar.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_rate:
                CommonUtil.rateUs(mContext);
                break;
            case R.id.nav_edit_template:
                Intent intent = new Intent(DashboardActivity.this, CardTemplateActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_virtual_card:
                startActivity(new Intent(DashboardActivity.this, VirtualCardEntryActivity.class));
                break;
            case R.id.nav_help:
                Intent helpIntent = new Intent(DashboardActivity.this, HelpActivity.class);
                helpIntent.putExtra("value", true);
                startActivity(helpIntent);
                break;
            case R.id.nav_otherapps:
                CommonUtil.listOurAppsInGooglePlay(mContext);
                break;
            case R.id.nav_share:
                CommonUtil.shareApp(mContext);
                break;
            case R.id.nav_store:
                IAPItemsDialog iapDialog = new IAPItemsDialog(mContext);
                iapDialog.show();
                break;
            default:
                break;
        }
        // The drawer closes after any item, including unhandled ones, and returning true marks the
        // item as handled.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Stops the sync polling and releases the ButterKnife binding made in init().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateHandler != null)
            updateHandler.removeCallbacks(updateRunnable);
        mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, is no grant. The category flow
        // resumes only if the FAB started it, and the flag is cleared afterwards.
        if (requestCode == CommonUtil.STORAGE_PERMISSION_REQ_CODE) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (isFabClicked) {
                    callCardCategory();
                    isFabClicked = false;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // process() runs after the IAP and ad setup calls, rebuilding the card list and pager
        // every time the screen resumes.
        setupIAP();
        showAd();
        process();
        if (Constant.adFlag)
            showInterstitialAd();
    }

    /*
     *
     * Card item click listener
     *  */

    @Override
    public void onDeleteClick(int position, final SavedCardVO savedCardVO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setMessage(R.string.txt_delete_card);
        builder.setTitle(R.string.txt_alert);
        builder.setCancelable(true);
        // The positive slot carries the "no" label and only dismisses; the deletion is attached to
        // the negative slot labelled "yes".
        builder.setPositiveButton(R.string.txt_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final int finalPosition = position;
        builder.setNegativeButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All six files derived in getSavedCardsList() are deleted together, so no file of
                // the card is left on disk.
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(savedCardVO.getFrontJsonPath());
                pathList.add(savedCardVO.getBackJsonPath());
                pathList.add(savedCardVO.getFrontImagePath());
                pathList.add(savedCardVO.getBackImagePath());
                pathList.add(savedCardVO.getUndoRedoPath());
                pathList.add(savedCardVO.getThumbPath());

                // The list is reloaded and the toast shown only when the delete call reports
                // success; otherwise the dialog just closes.
                if (CommonUtil.deleteSelectedFile(pathList)) {
                    refresh(finalPosition);
                    Toast.makeText(mContext, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onShareClick(int position, SavedCardVO savedCardVO) {
        if (CommonUtil.isReadWritePermissionEnabled(mContext)) {
            FabricLog.logFabricCustomEvent("TemplateShared");
            // Collects shareable URIs for both faces, which are sent as one multi-image share.
            ArrayList<Uri> imageUris = CommonUtil.shareSelectedImage(mContext, savedCardVO.getFrontImagePath(), savedCardVO.getBackImagePath());
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, Constant.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, Constant.getShareText());
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // A new-task flag is set on the share intent, and the system chooser lets the user
            // pick the target app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            showSnackBarPermissionMessage(R.string.txt_permission_storage);
        }
    }

    @Override
    public void onEditClick(int position, SavedCardVO savedCardVO) {
        Intent intent = new Intent(DashboardActivity.this, VirtualCardEditorActivity.class);
        // Opens the editor in its saved-card mode with the card's front, back and undo-redo file
        // paths.
        intent.putExtra("ViewType", "ViewSaved");
        intent.putExtra("FilePathFront", savedCardVO.getFrontJsonPath());
        intent.putExtra("FilePathBack", savedCardVO.getBackJsonPath());
        intent.putExtra("UndoRedoFilePath", savedCardVO.getUndoRedoPath());
        startActivity(intent);
    }

    @Override
    public void onViewClick(int position, SavedCardVO savedCardVO) {
        // A tap on a card that is not in the centre does nothing; only the centred card opens its
        // details.
        if (centerItemPosition == position) {
            Intent detailsIntent = new Intent(DashboardActivity.this, CardDetailsActivity.class);
            detailsIntent.putExtra("FileName", savedCardVO);
            startActivity(detailsIntent);
        }
    }

}
