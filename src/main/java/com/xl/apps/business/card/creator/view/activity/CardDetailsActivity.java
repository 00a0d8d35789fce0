/*
 * Displays one saved card, passed as a SavedCardVO parcelable under "FileName", with its front and
 * back images, creation date and name, and lets the user share, edit or delete it. onCreate runs
 * init, which binds views and decodes the overlay images, then process, which reads the extras and
 * fills the screen. Price tag and watermark overlays show only for a locked card when neither all
 * logos are unlocked nor a subscription is active. Delete removes the card's six files after
 * confirmation, and edit reopens the editor with the saved JSON and undo/redo paths.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.SavedCardVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CardDetailsActivity extends AppBaseActivity {

    @BindView(R.id.card_front_image)
    RoundedImageView cardFrontImage;
    @BindView(R.id.card_back_image)
    RoundedImageView cardBackImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.item_grid_line_back)
    View itemGridLineBack;
    @BindView(R.id.item_grid_line_front)
    View itemGridLineFront;

    @BindView(R.id.img_price_tag_back)
    ImageView imgPriceTagBack;
    @BindView(R.id.img_price_tag_front)
    ImageView imgPriceTagFront;
    @BindView(R.id.img_watermark_back)
    ImageView imgWatermarkBack;
    @BindView(R.id.img_watermark_front)
    ImageView imgWatermarkFront;

    @BindView(R.id.txt_date_created)
    TextView txtDateCreated;
    @BindView(R.id.txt_filename)
    TextView txtFilename;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.btn_edit)
    ImageButton btnEdit;
    @BindView(R.id.btn_delete)
    ImageButton btnDelete;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    /**
     * Copied from savedCardVO in showSelectedCard and read later by the click handlers; they stay
     * null when the intent has no extras.
     */
    String frontPath, backPath, frontJsonPath, backJsonPath, undoRedoPath, thumbPath;
    boolean isLocked;

    Context mContext;
    private Unbinder mUnbinder;
    private SavedCardVO savedCardVO;

    private void init() {

        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setSupportActionBar(toolbar);

        // The overlay bitmaps are always decoded from Base64 strings held by AppManager;
        // showSelectedCard decides later whether they are visible.
        imgPriceTagFront.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringThree));
        imgPriceTagBack.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringThree));
        imgWatermarkFront.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringTwo));
        imgWatermarkBack.setImageBitmap(CommonUtil.decodeBase64(AppManager.stringTwo));
    }

    /**
     * Without extras nothing is filled in, and the path fields used by share, edit and delete stay
     * null.
     */
    private void process() {

        Bundle intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            savedCardVO = intentExtras.getParcelable("FileName");
            showSelectedCard();
        }

    }

    /**
     * A null savedCardVO leaves the views as the layout defines them.
     */
    private void showSelectedCard() {

        if (savedCardVO != null) {
            frontPath = savedCardVO.getFrontImagePath();
            backPath = savedCardVO.getBackImagePath();
            frontJsonPath = savedCardVO.getFrontJsonPath();
            backJsonPath = savedCardVO.getBackJsonPath();
            undoRedoPath = savedCardVO.getUndoRedoPath();
            thumbPath = savedCardVO.getThumbPath();
            isLocked = savedCardVO.isLocked();
            // For example, a locked card with isUnlockedAllLogos and isSubscribed both false shows
            // all four overlays; if either flag is true, they are hidden.
            int lockVisibility = isLocked && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed ? View.VISIBLE : View.GONE;
            imgPriceTagFront.setVisibility(lockVisibility);
            imgPriceTagBack.setVisibility(lockVisibility);
            imgWatermarkFront.setVisibility(lockVisibility);
            imgWatermarkBack.setVisibility(lockVisibility);

            String date = null, filename = null;

            // The image path carries the file name and the creation time: ..._<name>_<millis>.<ext>
            if (frontPath.length() > 0) {
                // Example: "/x/card_Acme_1577836800000.png" gives date "1577836800000" and
                // filename "Acme". The name starts after the first underscore of the file name.
                date = frontPath.substring(frontPath.lastIndexOf("_") + 1, frontPath.lastIndexOf("."));
                filename = frontPath.substring(frontPath.indexOf("_", frontPath.lastIndexOf(File.separator)) + 1, frontPath.lastIndexOf("_"));

                // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
                // view empty; the back image is loaded only when the front path is non-empty.
                Bitmap bitmapFront = BitmapFactory.decodeFile(frontPath);
                cardFrontImage.setImageBitmap(bitmapFront);

                Bitmap bitmapBack = BitmapFactory.decodeFile(backPath);
                cardBackImage.setImageBitmap(bitmapBack);
            }

            // The date piece is epoch milliseconds, formatted as MM/dd/yyyy in the default time
            // zone; Long.valueOf throws if that piece is not numeric.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            if (date != null) {
                txtDateCreated.setText(formatter.format(Long.valueOf(date)));
            }
            // filename stays null for an empty front path, which shows empty text.
            txtFilename.setText(filename);
        }
    }

    @OnClick({R.id.btn_share, R.id.btn_delete, R.id.btn_edit, R.id.btn_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_share:

                // Sharing needs storage permission; without it only a snackbar is shown and
                // nothing is sent.
                if (CommonUtil.isReadWritePermissionEnabled(mContext)) {

                    FabricLog.logFabricCustomEvent("TemplateShared");

                    ArrayList<Uri> shareIntentList = CommonUtil.shareSelectedImage(mContext, frontPath, backPath);
                    // ACTION_SEND_MULTIPLE sends both card images in one intent, through a
                    // chooser.
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, Constant.getSubject());
                    share.putExtra(Intent.EXTRA_TEXT, Constant.getShareText());
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareIntentList);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(share, "Share via"));
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);
                }
                break;
            case R.id.btn_delete:

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.txt_delete_card);
                builder.setTitle(R.string.txt_alert);
                builder.setCancelable(true);

                // The positive slot holds the "No" label and only dismisses; the deletion is on
                // the negative button, which holds "Yes".
                builder.setPositiveButton(R.string.txt_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(R.string.txt_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Six files make up a saved card: the JSON for both sides, both
                                // images, the undo/redo file and the thumbnail.
                                ArrayList<String> deletePaths = new ArrayList<String>();
                                deletePaths.add(frontJsonPath);
                                deletePaths.add(backJsonPath);
                                deletePaths.add(frontPath);
                                deletePaths.add(backPath);
                                deletePaths.add(undoRedoPath);
                                deletePaths.add(thumbPath);

                                // Only a successful delete closes this screen and shows the toast;
                                // otherwise the dialog closes and the card stays on screen.
                                if (CommonUtil.deleteSelectedFile(deletePaths)) {
                                    finish();
                                    Toast.makeText(mContext, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.btn_edit:

                Intent intent = new Intent(CardDetailsActivity.this, VirtualCardEditorActivity.class);
                // "ViewSaved" tells the editor to open an existing card from these paths, while
                // the category screen sends "ViewPreview".
                intent.putExtra("ViewType", "ViewSaved");
                intent.putExtra("FilePathFront", frontJsonPath);
                intent.putExtra("FilePathBack", backJsonPath);
                intent.putExtra("UndoRedoFilePath", undoRedoPath);
                startActivity(intent);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);
        // FLAG_SECURE keeps the card images out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        init();
        process();
    }

    @Override
    protected void onDestroy() {
        // Here the views are unbound after the superclass teardown.
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad is requested on every resume, including a return from the editor or the share
        // chooser.
        showAd();
    }
}
