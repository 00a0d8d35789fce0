/*
 * Collects the details for one card and stores them when Next is tapped: name, company,
 * designation, two address lines, phone and e-mail rows, a profile photo, a logo, and extra fields
 * picked from a bottom sheet. A tap on Next runs process(), which rejects an empty name and passes
 * a UserDetails and an OrgDetails to CardTemplateActivity.saveDetails. Images take the path camera
 * or gallery, then onActivityResult, then performCrop, then the crop result back in
 * onActivityResult. The shared isLogoClicked flag decides whether a crop fills the photo or the
 * logo. The extra-fields sheet reports taps to onItemClick, which reveals the matching input and
 * saves the chosen fields to preferences.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.xl.apps.business.card.creator.R;
import com.soundcloud.android.crop.Crop;
import com.xl.apps.business.card.creator.generic.MoreFields;
import com.xl.apps.business.card.creator.model.vo.OrgDetails;
import com.xl.apps.business.card.creator.model.vo.UserDetails;
import com.xl.apps.business.card.creator.utils.CircularImageView;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.CustomEdittext;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.utils.TitleRegular;
import com.xl.apps.business.card.creator.view.adapter.ViewPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Class to set up vCard form
 */
public class VirtualCardEntryActivity extends AppBaseActivity implements ViewPagerAdapter.ViewPagerItemClickListener {

    private PreferencesManager preferenceManager;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result; crop
     * results arrive under Crop.REQUEST_CROP instead.
     */
    public static final int CAMERA_REQ_CODE = 1001;
    public static final int GALLERY_REQ_CODE = 1002;
    /**
     * The bottom sheet currently open; onItemClick dismisses it, so showMoreFieldsDialog must have
     * run before any item click arrives.
     */
    BottomSheetDialog dialog;
    Context mContext;
    Unbinder mUnbinder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name_title)
    TextView nameTitle;

    @BindView(R.id.edit_txt_virtual_card_name)
    CustomEdittext editTxtVirtualCardName;

    @BindView(R.id.editTextCompany)
    CustomEdittext mEditTextCompany;

    @BindView(R.id.editTextDesignation)
    CustomEdittext mEditTextDesignation;

    @BindView(R.id.editTextAddress1)
    CustomEdittext mEditTextAddress1;

    @BindView(R.id.editTextAddress2)
    CustomEdittext mEditTextAddress2;

    /**
     * Tapping it opens the extra-fields sheet; onItemClick hides it after twelve selections.
     */
    @BindView(R.id.addMoreFieldsContainer)
    FrameLayout mAddMoreFieldsContainer;

    /**
     * Holds one inflated row per phone number; process() reads only the first two rows through
     * rowText.
     */
    @BindView(R.id.contactInfoContainer)
    LinearLayout mContactInfoContainer;

    @BindView(R.id.emailContainer)
    LinearLayout mEmailContainer;

    @BindView(R.id.facebook_container)
    LinearLayout mFacebookContainer;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.card_profile_image)
    CircularImageView mCardProfileImage;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.logo_image)
    ImageView mLogoImageView;

    //More Fields
    @BindView(R.id.twitter_container)
    LinearLayout mTwitterContainer;

    @BindView(R.id.linkedin_container)
    LinearLayout mLinkedinContainer;

    @BindView(R.id.website_container)
    LinearLayout mWebsiteContainer;

    @BindView(R.id.google_container)
    LinearLayout mGoogleContainer;

    @BindView(R.id.viber_container)
    LinearLayout mViberContainer;

    @BindView(R.id.skype_container)
    LinearLayout mSkypeContainer;

    @BindView(R.id.whatsapp_container)
    LinearLayout mWhatsappContainer;

    @BindView(R.id.youtube_container)
    LinearLayout mYoutubeContainer;

    @BindView(R.id.instagram_container)
    LinearLayout mInstagramContainer;

    @BindView(R.id.weChat_container)
    LinearLayout mWeChatContainer;

    @BindView(R.id.notes_container)
    LinearLayout mNotesContainer;


    //MoreFields EditText
    @BindView(R.id.editTextFacebook)
    CustomEdittext editTextFacebook;

    @BindView(R.id.editTextTwitter)
    CustomEdittext editTextTwitter;

    @BindView(R.id.editTextLinkedin)
    CustomEdittext editTextLinkedin;

    @BindView(R.id.editTextWebsite)
    CustomEdittext editTextWebsite;

    @BindView(R.id.editTextGoogle)
    CustomEdittext editTextGoogle;

    @BindView(R.id.editTextViber)
    CustomEdittext editTextViber;

    @BindView(R.id.editTextSkype)
    CustomEdittext editTextSkype;

    @BindView(R.id.editTextWhatsapp)
    CustomEdittext editTextWhatsapp;

    @BindView(R.id.editTextYoutube)
    CustomEdittext editTextYoutube;

    @BindView(R.id.editTextWechat)
    CustomEdittext editTextWechat;

    @BindView(R.id.editTextInstagram)
    CustomEdittext editTextInstagram;

    @BindView(R.id.editTextNotes)
    CustomEdittext editTextNotes;

    /**
     * Page dots for the extra-fields sheet, rebuilt each time the sheet is shown.
     */
    private ImageView[] dotsIndicator;
    /**
     * One slot per extra field, in the order of the onItemClick cases; a slot stays 0 until its
     * field is chosen, and the whole array is saved to preferences after every choice.
     */
    int[] mFields;
    /**
     * Grows by one for every onItemClick that matches a case; its size decides when the add-more
     * entry is hidden.
     */
    ArrayList<Integer> mSelectedFields;
    private Uri uri;
    /**
     * The URI handed to the camera as its output target and later passed to performCrop when the
     * camera returns.
     */
    Uri mPhotoUri;
    /**
     * The file the camera writes into; it is deleted once the crop step finishes, because the
     * cropped copy is a separate file.
     */
    File mCameraFilePath;
    /**
     * Set just before an image is picked so that performCrop and the crop result know whether the
     * image is the logo (true) or the profile photo (false).
     */
    boolean isLogoClicked = false;
    /**
     * File names only; process() joins each with its images directory to build the stored path.
     */
    String croppedProfileImagePath;
    String croppedLogoImagePath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_virtual_card);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Prepares the form: keeps the context, sets the entry animation and toolbar, resets the saved
     * field list and adds the first phone and e-mail rows.
     */
    private void init() {
        this.mContext = this;
        this.mUnbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setSupportActionBar(toolbar);
        preferenceManager = CommonUtil.getPerferencesInstance(mContext);
        // Saving a fresh zero-filled array at start means no field choices from an earlier visit
        // remain in preferences.
        mFields = new int[12];
        preferenceManager.saveFieldsList(mFields);
        mSelectedFields = new ArrayList<>();
        //add the first contact number row
        addContactNumber(mContactInfoContainer, "", true);
        //add the first email row
        addEmail(mEmailContainer, "", true);
    }

    /**
     * Runs on Next. Like the personal details form, it refuses an empty name, stores the details
     * in "template_entry" and marks them given. Fields that have no place there are not stored.
     */
    private void process() {
        // Only whitespace counts as empty because of trim(); focus moves to the name field so the
        // user can type at once.
        if (editTxtVirtualCardName.getText().toString().trim().length() == 0) {
            showSnackBarMessage(R.string.txt_name_required);
            editTxtVirtualCardName.requestFocus();
        } else {
            UserDetails userDetails = new UserDetails();
            userDetails.setName(editTxtVirtualCardName.getText().toString().trim());
            userDetails.setDesignation(mEditTextDesignation.getText().toString().trim());
            // the first two contact rows and the first e-mail row
            userDetails.setPhoneOne(rowText(mContactInfoContainer, 0, R.id.editTextContact));
            userDetails.setPhoneTwo(rowText(mContactInfoContainer, 1, R.id.editTextContact));
            userDetails.setEmail(rowText(mEmailContainer, 0, R.id.editTextEmail));
            userDetails.setAddressLineOne(mEditTextAddress1.getText().toString().trim());
            userDetails.setAddressLineTwo(mEditTextAddress2.getText().toString().trim());
            userDetails.setWeb(editTextWebsite.getText().toString().trim());
            // A photo path is stored only once a crop has been started; otherwise the photo is
            // left unset.
            if (croppedProfileImagePath != null) {
                userDetails.setPhoto(new File(CommonUtil.createProfileImagesDirectory(mContext), croppedProfileImagePath).getPath());
            }
            OrgDetails orgDetails = new OrgDetails();
            orgDetails.setCompanyName(mEditTextCompany.getText().toString().trim());
            if (croppedLogoImagePath != null) {
                orgDetails.setLogo(new File(CommonUtil.createLogoImagesDirectory(mContext), croppedLogoImagePath).getPath());
            }
            // Company and logo travel in OrgDetails, the personal fields in UserDetails, and both
            // are saved together.
            CardTemplateActivity.saveDetails(preferenceManager, userDetails, orgDetails);
            // The flag is cleared before finishing, so the saved state says no virtual card entry
            // is pending.
            preferenceManager.setBooleanValue("virtual_card", false);
            finish();
        }
    }

    /**
     * The text of a contact or e-mail row; "" when the container has no row at that index.
     */
    private String rowText(LinearLayout container, int index, int editTextId) {
        // Guards rows the user never added: with a single phone row, index 1 returns "" and phone
        // two is stored empty.
        if (index >= container.getChildCount()) {
            return "";
        }
        // Each row is a whole inflated layout, so the EditText is found inside the child by id
        // before its text is read.
        return ((EditText) container.getChildAt(index).findViewById(editTextId)).getText().toString().trim();
    }

    /**
     * ButterKnife routes clicks on all six bound views here, and the view id picks the action.
     */
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.card_profile_image, R.id.name_title, R.id.addMoreFieldsContainer, R.id.logo_image})
    public void onClick(View view) {
        switch (view.getId()) {
            //Back Button
            case R.id.btn_back:
                // Goes through the confirmation dialog in onBackPressed rather than closing
                // directly.
                onBackPressed();

                break;

            case R.id.btn_next:
                process();
                break;

            case R.id.card_profile_image:
                // code for set profile image
                isLogoClicked = false;
                showProfileImageDialog();
                break;

            case R.id.logo_image:
                // pick the logo image from the gallery
                isLogoClicked = true;
                // The logo skips the camera/gallery dialog and goes straight to the gallery;
                // without storage permission only a message is shown.
                if (CommonUtil.isReadWritePermissionEnabled(mContext)) {
                    openGallery();
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);
                }
                break;

            case R.id.name_title:
                // focus the card name field
                editTxtVirtualCardName.requestFocus();
                break;

            case R.id.addMoreFieldsContainer:
                showMoreFieldsDialog();
                break;
        }
    }

    /**
     * Inflates one e-mail row and appends it to the container. The first row (isAddBtn true) gets
     * a 20px top margin, the add icon and a visible leading icon. Later rows get a 25px margin, a
     * close icon and an invisible leading icon, so the column of icons appears only once.
     */
    private void addEmail(final LinearLayout container, String value, final boolean isAddBtn) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.layout_email, null);
        final EditText textEmail = (CustomEdittext) view.findViewById(R.id.editTextEmail);
        ImageView emailIcon = (ImageView) view.findViewById(R.id.email_icon_image);
        ImageButton emailAddBtn = (ImageButton) view.findViewById(R.id.btn_email_add);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isAddBtn) {
            params.setMargins(0, 20, 0, 0);
            emailAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_gray));
            emailIcon.setVisibility(View.VISIBLE);
        } else {
            params.setMargins(0, 25, 0, 0);
            emailAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
            emailIcon.setVisibility(View.INVISIBLE);
        }

        emailAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAddBtn) {
                    // New rows are appended at the end with the value first given to this row, not
                    // its current text; removing a row shifts later rows up, which changes what
                    // rowText reads at each index.
                    addEmail(container, value, false);
                } else {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            }
        });

        view.setLayoutParams(params);
        container.addView(view);
        textEmail.setText(value);
    }

    /**
     * Builds phone rows exactly as addEmail builds e-mail rows, with the same margins, icons and
     * add/remove behaviour, using the contact layout and ids.
     */
    private void addContactNumber(final LinearLayout container, String value, final boolean isAddBtn) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.layout_contact, null);
        final EditText textContact = (CustomEdittext) view.findViewById(R.id.editTextContact);
        ImageView contactIcon = (ImageView) view.findViewById(R.id.contact_icon_image);
        ImageButton contactAddBtn = (ImageButton) view.findViewById(R.id.btn_contact_add);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isAddBtn) {
            params.setMargins(0, 20, 0, 0);
            contactAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_gray));
            contactIcon.setVisibility(View.VISIBLE);
        } else {
            params.setMargins(0, 25, 0, 0);
            contactAddBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
            contactIcon.setVisibility(View.INVISIBLE);
        }

        contactAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAddBtn) {
                    addContactNumber(container, value, false);
                } else {
                    ((LinearLayout) view.getParent()).removeView(view);
                }
            }
        });


        view.setLayoutParams(params);
        container.addView(view);
        textContact.setText(value);
    }

    /**
     * Prepares a file for the camera and starts the capture intent with that file as its output.
     * The result comes back to onActivityResult under CAMERA_REQ_CODE.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = CommonUtil.generateImageFilePath(mContext);
        String rootDirectory = CommonUtil.createRootDirectory(mContext);
        try {
            mCameraFilePath = new File(rootDirectory, fileName);
            // Decoding reads any image already at the new path; for a fresh file name this is null
            // and only the empty file gets created.
            Bitmap sourceBitmap = BitmapFactory.decodeFile(mCameraFilePath.getAbsolutePath());
            // Creates the file; there is no image to write into it before the camera returns.
            try (FileOutputStream outputStream = new FileOutputStream(mCameraFilePath)) {
                if (sourceBitmap != null) {
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPhotoUri = FileProvider.getUriForFile(this, getResources().getString(R.string.file_provider_authority), mCameraFilePath);
            } else {
                mPhotoUri = Uri.fromFile(mCameraFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the URI threw, the intent still starts with whatever mPhotoUri held before.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(intent, CAMERA_REQ_CODE);
    }

    /**
     * Asks another app for one image; the chosen URI returns in onActivityResult under
     * GALLERY_REQ_CODE.
     */
    private void openGallery() {
        // ACTION_OPEN_DOCUMENT exists only from KitKat on, so older versions fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, GALLERY_REQ_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_REQ_CODE);
        }
    }

    /**
     * Starts a square crop of the picked image into a new file in the logo or profile images
     * directory. The file name is kept in the matching field so process() can rebuild the full
     * path, and the crop result returns under Crop.REQUEST_CROP.
     */
    private void performCrop(Uri sourceUri) {
        if (isLogoClicked == true) {
            croppedLogoImagePath = CommonUtil.generateLogoImageFile(mContext);
            String rootDirectory = CommonUtil.createLogoImagesDirectory(mContext);
            File croppedFilePath = new File(rootDirectory, croppedLogoImagePath);
            Crop.of(sourceUri, Uri.fromFile(croppedFilePath)).asSquare().start(this);
        } else {
            croppedProfileImagePath = CommonUtil.generateProfileImageFile(mContext);
            String rootDirectory = CommonUtil.createProfileImagesDirectory(mContext);
            File croppedFilePath = new File(rootDirectory, croppedProfileImagePath);
            Crop.of(sourceUri, Uri.fromFile(croppedFilePath)).asSquare().start(this);
        }
    }

    /**
     * Shows the bottom sheet whose pager lists the extra fields, with this activity as the
     * adapter's click listener so taps land in onItemClick. It also builds two page dots below the
     * pager and marks the first one selected.
     */
    private void showMoreFieldsDialog() {
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.more_fields_bottom_layout);
        ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.view_pager);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.pager_dots);
        ViewPagerAdapter adapter = new ViewPagerAdapter(VirtualCardEntryActivity.this);
        viewPager.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {

            }

            @Override
            public void onPageSelected(int position) {

                // The listener reads the field when a page changes, so it sees the array assigned
                // further down. Every dot is cleared and then the one for the current page is
                // marked; position indexes the two-element array directly, so it has to stay 0 or
                // 1.
                for (int i = 0; i < dotsIndicator.length; i++) {
                    dotsIndicator[i].setImageResource(R.drawable.circle_unselected);
                }
                if (dotsIndicator.length > 0) {
                    dotsIndicator[position].setImageResource(R.drawable.circle_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Exactly two dots are made; a new array and new dot views are created on every call
        // because the sheet itself is new each time.
        dotsIndicator = new ImageView[2];

        for (int i = 0; i < dotsIndicator.length; i++) {
            dotsIndicator[i] = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(5, 0, 5, 0);
            dotsIndicator[i].setLayoutParams(params);
            dotsIndicator[i].setImageResource(R.drawable.circle_unselected);
            dotsIndicator[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAlpha(1);
                }
            });
            linearLayout.addView(dotsIndicator[i]);
            linearLayout.bringToFront();
        }

        // The pager opens on page 0 without firing onPageSelected, so the first dot is marked
        // here.
        if (dotsIndicator.length > 0) {
            dotsIndicator[0].setImageResource(R.drawable.circle_selected);
        }

        dialog.show();
    }

    /**
     * Offers camera, gallery or cancel for the profile photo. Each button dismisses the dialog
     * after acting.
     */
    private void showProfileImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VirtualCardEntryActivity.this);
        View view = getLayoutInflater().inflate(R.layout.profile_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);

        final AlertDialog alertDialog = builder.create();

        TextView camera = (TitleRegular) view.findViewById(R.id.camera);
        TextView gallery = (TitleRegular) view.findViewById(R.id.gallery);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        //Opens camera if user allows the permission. If user doesn't allow permission, shows a message.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogoClicked was already set to false in onClick before this dialog opened, so
                // a camera image goes to the profile photo.
                if (CommonUtil.isCameraPermissionEnabled(mContext)) {
                    openCamera();
                } else {
                    showSnackBarPermissionMessage(R.string.txt_camera_permission);
                }
                alertDialog.dismiss();
            }
        });

        //Opens gallery if user allows the permission. If user doesn't allow permission, shows a message.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the flag again so a gallery pick from this dialog is cropped as the
                // profile photo.
                isLogoClicked = false;
                if (CommonUtil.isReadWritePermissionEnabled(mContext)) {
                    openGallery();
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);
                }
                alertDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * The results come under CommonUtil's permission request codes. An empty grantResults, as
     * when the request is interrupted, is a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When permission is granted the blocked action runs without another tap. For storage,
        // isLogoClicked keeps the value set before the request, so the gallery result still goes
        // to the logo or the photo as first chosen.
        switch (requestCode) {
            case CommonUtil.STORAGE_PERMISSION_REQ_CODE:
                //Open gallery if the storage permission was granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;

            case CommonUtil.CAMERA_PERMISSION_REQ_CODE:
                //Open camera if the camera permission was granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Steps of the image flow meet here: camera and gallery results start a crop, and the crop
        // result shows the image.
        switch (requestCode) {
            case CAMERA_REQ_CODE:
                //Check if result is ok and perform crop for camera image
                if (resultCode == RESULT_OK) {
                    // The camera's result Intent is not read; the image is at mPhotoUri, which
                    // openCamera set before launching.
                    performCrop(mPhotoUri);
                }
                break;

            case GALLERY_REQ_CODE:
                //Check if result is ok and perform crop for image selected from gallery
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    performCrop(data.getData());
                }
                break;

            // crop request
            case Crop.REQUEST_CROP:
                // The same flag that chose the crop's target directory now chooses the view, so
                // the image always lands where its file was saved.
                if (resultCode == RESULT_OK && !isLogoClicked) {
                    //Set cropped image on ImageView
                    mCardProfileImage.setImageURI(Crop.getOutput(data));
                } else if (resultCode == RESULT_OK && isLogoClicked) {
                    mLogoImageView.setImageURI(Crop.getOutput(data));
                } else if (resultCode == Crop.RESULT_ERROR) {
                    // crop error
                    Snackbar.make(findViewById(android.R.id.content), Crop.getError(data).getMessage(), Snackbar.LENGTH_LONG).show();
                }
                //Delete the temporary camera file
                if (mCameraFilePath != null && mCameraFilePath.exists()) {
                    // Runs for every crop outcome, and also after a gallery crop when an earlier
                    // camera file is still on disk.
                    mCameraFilePath.delete();
                }
                break;
        }
    }

    /**
     * Asks for confirmation instead of leaving at once; the back button in the toolbar also comes
     * here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.txt_back_btn_msg);
        builder.setTitle(R.string.txt_alert);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Clears that flag on CardCategoriesActivity before this screen closes.
                CardCategoriesActivity.isBackPressed = false;
                dialog.dismiss();
                VirtualCardEntryActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views once the activity is gone.
        mUnbinder.unbind();
    }

    /**
     * Maps each item id from the sheet to one extra field: it reveals that field's input, puts the
     * field's value in slot id minus one of mFields and adds it to mSelectedFields. For example,
     * id 3 shows the LinkedIn row and sets mFields[2] to MoreFields.LINKEDIN's value. An id
     * outside 1 to 12 changes no field but still closes the sheet and saves.
     */
    @Override
    public void onItemClick(int viewId, View view) {
        switch (viewId) {
            case 1:
                //Show fb edittext view
                mFacebookContainer.setVisibility(View.VISIBLE);
                mFields[0] = MoreFields.FACEBOOK.getValue();
                mSelectedFields.add(MoreFields.FACEBOOK.getValue());
                break;
            case 2:
                mTwitterContainer.setVisibility(View.VISIBLE);
                mFields[1] = MoreFields.TWITTER.getValue();
                mSelectedFields.add(MoreFields.TWITTER.getValue());
                break;
            case 3:
                mLinkedinContainer.setVisibility(View.VISIBLE);
                mFields[2] = MoreFields.LINKEDIN.getValue();
                mSelectedFields.add(MoreFields.LINKEDIN.getValue());
                break;
            case 4:
                mWebsiteContainer.setVisibility(View.VISIBLE);
                mFields[3] = MoreFields.WEBSITE.getValue();
                mSelectedFields.add(MoreFields.WEBSITE.getValue());
                break;
            case 5:
                mGoogleContainer.setVisibility(View.VISIBLE);
                mFields[4] = MoreFields.GOOGLEPLUS.getValue();
                mSelectedFields.add(MoreFields.GOOGLEPLUS.getValue());
                break;

            case 6:
                mViberContainer.setVisibility(View.VISIBLE);
                mFields[5] = MoreFields.VIBER.getValue();
                mSelectedFields.add(MoreFields.VIBER.getValue());
                break;

            case 7:
                mSkypeContainer.setVisibility(View.VISIBLE);
                mFields[6] = MoreFields.SKYPE.getValue();
                mSelectedFields.add(MoreFields.SKYPE.getValue());
                break;

            case 8:
                mWhatsappContainer.setVisibility(View.VISIBLE);
                mFields[7] = MoreFields.WHATSAPP.getValue();
                mSelectedFields.add(MoreFields.WHATSAPP.getValue());
                break;

            case 9:
                mInstagramContainer.setVisibility(View.VISIBLE);
                mFields[8] = MoreFields.INSTAGRAM.getValue();
                mSelectedFields.add(MoreFields.INSTAGRAM.getValue());
                break;

            case 10:
                mYoutubeContainer.setVisibility(View.VISIBLE);
                mFields[9] = MoreFields.YOUTUBE.getValue();
                mSelectedFields.add(MoreFields.YOUTUBE.getValue());
                break;

            case 11:
                mWeChatContainer.setVisibility(View.VISIBLE);
                mFields[10] = MoreFields.WECHAT.getValue();
                mSelectedFields.add(MoreFields.WECHAT.getValue());
                break;

            case 12:
                mNotesContainer.setVisibility(View.VISIBLE);
                mFields[11] = MoreFields.NOTES.getValue();
                mSelectedFields.add(MoreFields.NOTES.getValue());
                break;
        }
        dialog.dismiss();
        // Disables the tapped item so it cannot be picked again while this sheet is open.
        view.setEnabled(false);
        // Saves the whole array after each choice, so preferences always match the fields revealed
        // so far.
        preferenceManager.saveFieldsList(mFields);
        // Twelve is the number of cases above; once that many selections are made, the add-more
        // entry is hidden.
        if (mSelectedFields.size() == 12) {
            mAddMoreFieldsContainer.setVisibility(View.GONE);
        }
    }
}
