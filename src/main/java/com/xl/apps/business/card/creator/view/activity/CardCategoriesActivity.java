/*
 * Shows the template categories listed in a local master JSON file, in shuffled order, and lets
 * the user pick one to open in the card editor or to unlock through a purchase dialog. onCreate
 * calls init first, which binds views and registers a local receiver for purchase broadcasts, and
 * then process, which builds the preview list and its adapter. Tapping a card saves the chosen
 * preview and its position in shared fields and shows the floating button. Pressing that button
 * hands the saved pair to checkTemplateAvailable on mTemplatePreviewVO, which has this activity
 * registered as its listener. A purchase broadcast clears the lock on the saved card and checks it
 * again.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.model.vo.TemplatePreviewVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.TemplateDownloader;
import com.xl.apps.business.card.creator.utils.TitleBold;
import com.xl.apps.business.card.creator.utils.ViewAnimationUtils;
import com.xl.apps.business.card.creator.view.adapter.CategoryAdapter;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.libs.iap.sku.IAPItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CardCategoriesActivity extends AppBaseActivity implements CategoryAdapter.CategoryClickListener, TemplatePreviewVO.AllTemplatePreviewModelCallback {

    /**
     * Static, so the value outlives this instance; the code here only ever sets it to true, in
     * onBackPressed.
     */
    public static boolean isBackPressed = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_long_press)
    TitleBold txtLongPress;
    @BindView(R.id.templateRecyclerView)
    RecyclerView templateRecyclerView;
    @BindView(R.id.floatingActionBtn)
    FloatingActionButton floatingActionBtn;
    Context mContext;
    ArrayList<TemplatePreviewVO> templatePreviewImages;
    CategoryAdapter categoryAdapter;
    /**
     * templatepreviewVO and index hold the card tapped last; mTemplatePreviewVO is a separate
     * instance used here only to carry the listener and call checkTemplateAvailable.
     */
    TemplatePreviewVO templatepreviewVO, mTemplatePreviewVO;
    int index;
    Unbinder mUnbinder;

    /**
     * Acts on the card saved by the latest onCardItemClick: unlocks it both in the list and in the
     * saved field, refreshes the adapter, then checks its availability again so the flow goes on
     * after purchase.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            templatePreviewImages.get(index).setLocked(false);
            categoryAdapter.setData(templatePreviewImages);
            templatepreviewVO.setLocked(false);
            mTemplatePreviewVO.checkTemplateAvailable(mContext, templatepreviewVO, index);
        }
    };

    /**
     * Appends to the templatePreviewImages field rather than to a local list, so process must
     * create that list first. Each category becomes a preview with front and back thumbnail URLs;
     * for name "Corporate" and package "c01" the front path is MASTER_THUMBNAIL_URL +
     * "Corporate/thumbnail/c01_front.png". The entry with id 0 is held aside, locked, and appended
     * after all others; if none exists, a default-constructed preview is appended instead, and if
     * several exist only the last one is kept.
     */
    private ArrayList<TemplatePreviewVO> getTemplateList() {

        String masterTemplateJson = CommonUtil.readJsonFromPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG);
        MasterTemplateVo masterTemplateVo = new GsonBuilder().setPrettyPrinting().create().fromJson(masterTemplateJson, MasterTemplateVo.class);

        // The cast requires getCategory to return an ArrayList; shuffle reorders it in place, so
        // the order differs on each launch.
        ArrayList<Category> list = (ArrayList<Category>) masterTemplateVo.getCategory();
        Collections.shuffle(list);
        int size = list.size();
        TemplatePreviewVO blankTemplatePreviewVo = new TemplatePreviewVO();
        for (int i = 0; i < size; i++) {
            String thumbPathURL = (Constant.MASTER_THUMBNAIL_URL + list.get(i).getName() + "/thumbnail/" + list.get(i).getPackageName());
            String thumbFrontPath = thumbPathURL + "_front.png";
            String thumbBackPath = thumbPathURL + "_back.png";

            TemplatePreviewVO templatePreviewVO = new TemplatePreviewVO();
            templatePreviewVO.setThumbnailFrontPath(thumbFrontPath);
            templatePreviewVO.setThumbnailBackPath(thumbBackPath);
            templatePreviewVO.setId(list.get(i).getId());
            templatePreviewVO.setStatus(list.get(i).getStatus());
            // A paid category starts locked.
            templatePreviewVO.setLocked(list.get(i).getIsPaid());
            templatePreviewVO.setCategoryName(list.get(i).getName());
            templatePreviewVO.setPackageName(list.get(i).getPackageName());
            templatePreviewVO.isFlipped = false;

            if (templatePreviewVO.getId() == 0) {

                blankTemplatePreviewVo = templatePreviewVO;
                blankTemplatePreviewVo.setLocked(true);
            } else {
                templatePreviewImages.add(templatePreviewVO);
            }

        }
        // The template with id 0 always goes last
        templatePreviewImages.add(blankTemplatePreviewVo);

        return templatePreviewImages;
    }

    /**
     * The receiver registered here is unregistered in onDestroy. A missing network only shows a
     * message and does not stop loading, since the list comes from a local file.
     */
    private void init() {

        mContext = this;
        mUnbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setSupportActionBar(toolbar);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // This action string must match the one used by whoever broadcasts a finished purchase.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("IAP_EVENT_PURCHASED"));
        if (!Constant.isNetworkAvailable(mContext)) {
            showSnackBarMessage(R.string.please_check_your_internet_connection);
        }
    }

    /**
     * Has to run after init, because the adapter uses mContext and the bound RecyclerView.
     */
    private void process() {

        mTemplatePreviewVO = new TemplatePreviewVO();
        mTemplatePreviewVO.setmTemplatePreviewVoListener(this);
        templatePreviewImages = new ArrayList<>();
        templatePreviewImages = getTemplateList();
        categoryAdapter = new CategoryAdapter(mContext, templatePreviewImages);
        templateRecyclerView.setHasFixedSize(true);
        templateRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setCategoryClickListener(this);
    }

    /**
     * Expands the hint text, then collapses it 5000 ms later on the main thread; an exception from
     * the collapse is caught and printed so it cannot crash the delayed callback.
     */
    private void showTextAnimation() {

        ViewAnimationUtils.expand(txtLongPress);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    ViewAnimationUtils.collapse(txtLongPress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    /**
     * Marks the entry at position as UNZIPPED and refreshes the list before opening the editor in
     * preview mode. For category "Corporate" and package "c01" the front JSON is <category
     * dir>/Corporate/c01/c01_front/c01_front.json, and the back JSON follows the same pattern with
     * "_back".
     */
    public void launchEditorActivity(TemplatePreviewVO categoryVo, int position) {

        templatePreviewImages.get(position).setStatus(TemplateDownloader.UNZIPPED);
        categoryAdapter.setData(templatePreviewImages);
        Intent intent = new Intent(CardCategoriesActivity.this, VirtualCardEditorActivity.class);
        intent.putExtra("ViewType", "ViewPreview");
        intent.putExtra("category", categoryVo.getCategoryName());

        String templateBasePath = (CommonUtil.getCategoryDirectory()
                + File.separator + categoryVo.getCategoryName() + File.separator + categoryVo.getPackageName() + File.separator + categoryVo.getPackageName());
        intent.putExtra("FilePathFront", templateBasePath + "_front" + File.separator + categoryVo.getPackageName() + "_front.json");
        intent.putExtra("FilePathBack", templateBasePath + "_back" + File.separator + categoryVo.getPackageName() + "_back.json");
        startActivity(intent);
    }

    /**
     * Ids 1 to 9 are padded to two digits, so id 7 gives product
     * "com_xl_apps_businesscardmaker_ct_07", while id 12 stays "12" and id 0 is not padded.
     */
    public void launchPurchaseAction(TemplatePreviewVO categoryVo, int mPosition) {

        String tempId = String.valueOf(categoryVo.getId());
        if (categoryVo.getId() < 10 && categoryVo.getId() > 0) {
            tempId = "0" + tempId;
        }
        IAPItem item = new IAPItem("com_xl_apps_businesscardmaker_ct_" + tempId, R.drawable.iap_unlock);
        IAPItemsDialog dialog = new IAPItemsDialog(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    @OnClick({R.id.flip_btn_back, R.id.floatingActionBtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.floatingActionBtn:
                // Uses the card saved by onCardItemClick, which is also where this button is made
                // visible.
                mTemplatePreviewVO.checkTemplateAvailable(mContext, templatepreviewVO, index);
                break;
            case R.id.flip_btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Saves the selection for the floating button and for the purchase receiver, then shows the
     * button with a 1200 ms bounce.
     */
    @Override
    public void onCardItemClick(TemplatePreviewVO templatePreviewVO, int position) {

        templatepreviewVO = templatePreviewVO;
        index = position;
        floatingActionBtn.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceInDown)
                .duration(1200)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(floatingActionBtn);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        init();
        process();
    }

    /**
     * The receiver is unregistered and the views unbound before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupIAP runs on every resume; the interstitial ad shows only when Constant.adFlag is
        // set.
        setupIAP();
        if (Constant.adFlag) {
            showInterstitialAd();
        }
    }
}
