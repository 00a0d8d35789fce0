/*
 * Shows a form for the user's personal and company details, fills it from the JSON stored under
 * the "template_entry" preference, and on Next writes the edited values back under the same key
 * and closes. A photo or logo is chosen from a bottom sheet. The gallery result goes to
 * CropActivity, and the cropped image's path is kept in userImagePath or logoImagepath.
 * isLogoClicked decides which of the two each step updates. The "virtual_card" preference chooses
 * whether Skip or Back is shown, and both ways of leaving set it to false.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.component.cropping.CropActivity;
import com.xl.apps.business.card.creator.model.vo.OrgDetails;
import com.xl.apps.business.card.creator.model.vo.TemplateEntryVo;
import com.xl.apps.business.card.creator.model.vo.UserDetails;
import com.xl.apps.business.card.creator.utils.CircularImageView;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.CustomEdittext;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.PreferencesManager;

public class CardTemplateActivity extends AppBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a crop result, so the
     * two values must differ.
     */
    public static final int GALLERY_REQ_CODE = 1001;
    public static final int CROP_REQ_CODE = 1002;
    Context mContext;
    /**
     * Path of the image chosen this session. Null means untouched, so saving falls back to the
     * stored image, while an empty string records a removal.
     */
    String userImagePath;
    String logoImagepath;
    /**
     * Records loaded from preferences in setDetails; they stay null when nothing was stored.
     */
    UserDetails mUserDetails;
    OrgDetails mOrgDetails;
    PreferencesManager preferencesManager;
    /**
     * Set by the edit buttons before the bottom sheet opens, then read by the sheet and by the
     * crop result, so it decides whether a picked image becomes the logo or the user photo.
     */
    boolean isLogoClicked = false;

    @BindView(R.id.user_image)
    CircularImageView userImage;
    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.logo_txt)
    TextView logoTxt;
    @BindView(R.id.edit_txt_full_name)
    CustomEdittext editTxtFullName;
    @BindView(R.id.edit_txt_designation)
    CustomEdittext editTxtDesignation;
    @BindView(R.id.edit_txt_user_email_addr)
    CustomEdittext editTxtEmailAddr;
    @BindView(R.id.edit_txt_user_website)
    CustomEdittext editTxtWebsite;
    @BindView(R.id.edit_txt_contact_number_one)
    CustomEdittext editTxtContactNumberOne;
    @BindView(R.id.edit_txt_contact_number_two)
    CustomEdittext editTxtContactNumberTwo;
    @BindView(R.id.edit_txt_address_one)
    CustomEdittext editTxtAddressOne;
    @BindView(R.id.edit_txt_address_two)
    CustomEdittext editTxtAddressTwo;


    @BindView(R.id.edit_txt_company)
    CustomEdittext editTxtCompany;
    @BindView(R.id.edit_txt_tag_line)
    CustomEdittext editTxtTagLine;
    @BindView(R.id.edit_txt_company_email)
    CustomEdittext editTxtCompanyEmail;
    @BindView(R.id.edit_txt_company_website)
    CustomEdittext editTxtCompanyWebsite;
    @BindView(R.id.edit_txt_company_contact_one)
    CustomEdittext editTxtCompanyContactOne;
    @BindView(R.id.edit_txt_company_contact_two)
    CustomEdittext editTxtCompanyContactTwo;
    @BindView(R.id.edit_txt_comp_address_one)
    CustomEdittext editTxtCompAddressOne;
    @BindView(R.id.edit_txt_comp_address_two)
    CustomEdittext editTxtCompAddressTwo;
    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_template);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Binding must follow setContentView, and init must follow binding, because init styles
        // and fills the bound fields.
        ButterKnife.bind(this);
        init();
        process();
    }

    @OnClick({R.id.btn_next, R.id.btn_back, R.id.btn_skip, R.id.user_image, R.id.logo_image, R.id.user_image_edit, R.id.logo_image_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and Skip share one path through onBackPressed, which also clears the
            // virtual_card flag.
            case R.id.btn_back:
            case R.id.btn_skip:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Clearing virtual_card before saving means the next visit shows Back instead of
                // Skip.
                preferencesManager.setBooleanValue("virtual_card", false);
                saveCardDetails();
                break;
            case R.id.logo_image_edit:
                // The flag is set before the sheet opens because the sheet's title, its Remove
                // action and the later crop result all read it.
                isLogoClicked = true;
                showBottomSheetDialog();
                break;
            case R.id.user_image_edit:
                isLogoClicked = false;
                showBottomSheetDialog();
                break;
        }

    }

    private void process() {

    }

    /**
     * Sets fonts, fills the form from preferences, then picks which of Back or Skip to show. The
     * toolbar and both buttons are bound fields declared at the end of the class.
     */
    private void init() {
        mContext = this;
        mUnbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setSupportActionBar(toolbar);
        preferencesManager = CommonUtil.getPerferencesInstance(mContext);

        editTxtFullName.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtDesignation.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtWebsite.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtEmailAddr.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtContactNumberOne.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtContactNumberTwo.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtAddressOne.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtAddressTwo.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompany.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtTagLine.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompanyWebsite.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompanyEmail.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompanyContactOne.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompanyContactTwo.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompAddressOne.setTypeface(CommonUtil.getMontserratRegular(mContext));
        editTxtCompAddressTwo.setTypeface(CommonUtil.getMontserratRegular(mContext));
        btnNext.setTypeface(CommonUtil.getMontserratRegular(mContext));
        setDetails();
        // Both buttons are hidden first, and exactly one is then shown. Skip shows when
        // virtual_card is true or has never been set, since the default is true; Back shows
        // otherwise.
        btnBack.setVisibility(View.GONE);
        btnSkip.setVisibility(View.GONE);
        if (preferencesManager.getBooleanValue("virtual_card",true)){
            btnSkip.setVisibility(View.VISIBLE);
        }
        else{
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in init after the activity's own teardown.
        mUnbinder.unbind();
    }

    private void openGallery() {

        // KITKAT and newer use the document picker with CATEGORY_OPENABLE, so only items that can
        // be opened as a stream are offered; older versions use ACTION_GET_CONTENT. Both deliver
        // to GALLERY_REQ_CODE.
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

    private void saveCardDetails() {
        // Only the full name is required. A blank or all-space name shows a message, focuses the
        // field and keeps the screen open; every other field is saved trimmed and may be empty.
        if (editTxtFullName.getText().toString().trim().length() == 0) {
            showSnackBarMessage(R.string.txt_name_required);
            editTxtFullName.requestFocus();
        } else {
            FabricLog.logFabricCustomEvent("EditPersonalDetails");
            UserDetails userDetails = new UserDetails();

            // A null path means no image was picked or removed this session, so the stored photo
            // is kept. After Remove the path is "" and is saved as empty.
            if (userImagePath == null) {
                if (mUserDetails != null) {
                    userImagePath = mUserDetails.getPhoto();
                }
            }
            userDetails.setPhoto(userImagePath);
            userDetails.setName(editTxtFullName.getText().toString().trim());
            userDetails.setDesignation(editTxtDesignation.getText().toString().trim());
            userDetails.setEmail(editTxtEmailAddr.getText().toString().trim());
            userDetails.setWeb(editTxtWebsite.getText().toString().trim());
            userDetails.setPhoneOne(editTxtContactNumberOne.getText().toString().trim());
            userDetails.setPhoneTwo(editTxtContactNumberTwo.getText().toString().trim());
            userDetails.setAddressLineOne(editTxtAddressOne.getText().toString().trim());
            userDetails.setAddressLineTwo(editTxtAddressTwo.getText().toString().trim());

            OrgDetails orgDetails = new OrgDetails();
            // Same fallback for the logo: the stored logo survives only while logoImagepath is
            // still null.
            if (logoImagepath == null) {
                if (mOrgDetails != null)
                    logoImagepath = mOrgDetails.getLogo();
            }
            orgDetails.setLogo(logoImagepath);
            orgDetails.setCompanyName(editTxtCompany.getText().toString().trim());
            orgDetails.setTagLine(editTxtTagLine.getText().toString().trim());
            orgDetails.setEmail(editTxtCompanyEmail.getText().toString().trim());
            orgDetails.setWeb(editTxtCompanyWebsite.getText().toString().trim());
            orgDetails.setPhoneOne(editTxtCompanyContactOne.getText().toString().trim());
            orgDetails.setPhoneTwo(editTxtCompanyContactTwo.getText().toString().trim());
            orgDetails.setAddressLineOne(editTxtCompAddressOne.getText().toString().trim());
            orgDetails.setAddressLineTwo(editTxtCompAddressTwo.getText().toString().trim());
            // Saving happens before finish so the stored entry is complete when the screen closes.
            saveDetails(preferencesManager, userDetails, orgDetails);
            finish();
        }
    }

    /**
     * Stores the details, with the initials of the name, as the "template_entry" preference. The
     * virtual card form saves its details this way too.
     */
    static void saveDetails(PreferencesManager preferencesManager, UserDetails userDetails, OrgDetails orgDetails) {
        // Builds up to two uppercase initials from the first letters of space-separated words. For
        // example, "ann lee bo" gives "AL" and "ann" gives "A"; an empty name leaves firstLast
        // unset.
        String name = userDetails.getName();
        String firstLast = "";
        // Only the space character splits words, so a name separated by tabs counts as a single
        // word and gets one initial.
        if (!name.isEmpty() && name.contains(" ")) {
            String[] words = name.split(" ");

            for (int i = 0; i < words.length; i++) {
                // consecutive spaces yield empty parts
                if (words[i].isEmpty())
                    continue;
                firstLast += String.valueOf(words[i].charAt(0));
                // Stops at two letters, which is why the third word of "ann lee bo" adds nothing.
                if (firstLast.length()>=2)
                    break;

            }
            firstLast = firstLast.toUpperCase();
            userDetails.setFirstLast(firstLast);
        } else {
            if (!name.isEmpty()) {
                firstLast = String.valueOf(name.charAt(0));
                firstLast = firstLast.toUpperCase();
                userDetails.setFirstLast(firstLast);
            }
        }

        TemplateEntryVo vo = new TemplateEntryVo();
        vo.setUserDetails(userDetails);
        vo.setOrgDetails(orgDetails);
        Gson gson = new Gson();
        // Replaces any earlier entry as a whole; the user and company records are always written
        // together.
        preferencesManager.setValue("template_entry", gson.toJson(vo));
    }

    /**
     * Reads the stored entry and fills the form. When the parse yields no object, both records
     * stay null and every field keeps its layout default.
     */
    private void setDetails() {
        Gson gson = new Gson();
        String json = preferencesManager.getValue("template_entry", "");
        TemplateEntryVo vo = gson.fromJson(json, TemplateEntryVo.class);
        if (vo != null) {
            mUserDetails = vo.getUserDetails();
            mOrgDetails = vo.getOrgDetails();
        }
        if (mUserDetails != null) {
            editTxtFullName.setText(mUserDetails.getName());
            editTxtDesignation.setText(mUserDetails.getDesignation());
            editTxtWebsite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (editTxtWebsite.getText().toString().trim().length() == 0) {
                            editTxtWebsite.setText("www.");
                        }
                    }
                }
            });
            editTxtWebsite.setText(mUserDetails.getWeb());
            editTxtEmailAddr.setText(mUserDetails.getEmail());
            editTxtContactNumberOne.setText(mUserDetails.getPhoneOne());
            editTxtContactNumberTwo.setText(mUserDetails.getPhoneTwo());
            editTxtAddressOne.setText(mUserDetails.getAddressLineOne());
            editTxtAddressTwo.setText(mUserDetails.getAddressLineTwo());
            userImage.setImageURI(Uri.parse(mUserDetails.getPhoto()));

            // An empty stored photo path falls back to the profile drawable.
            if (mUserDetails.getPhoto().length() == 0){
                userImage.setImageDrawable(getResources().getDrawable(R.drawable.profile));
            }

        }

        if (mOrgDetails != null) {
            editTxtCompany.setText(mOrgDetails.getCompanyName());
            editTxtTagLine.setText(mOrgDetails.getTagLine());
            editTxtCompanyWebsite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (editTxtCompanyWebsite.getText().toString().trim().length() == 0) {
                            editTxtCompanyWebsite.setText("www.");
                        }
                    }
                }
            });
            editTxtCompanyWebsite.setText(mOrgDetails.getWeb());
            editTxtCompanyEmail.setText(mOrgDetails.getEmail());
            editTxtCompanyContactOne.setText(mOrgDetails.getPhoneOne());
            editTxtCompanyContactTwo.setText(mOrgDetails.getPhoneTwo());
            editTxtCompAddressOne.setText(mOrgDetails.getAddressLineOne());
            editTxtCompAddressTwo.setText(mOrgDetails.getAddressLineTwo());
            logoImage.setImageURI(Uri.parse(mOrgDetails.getLogo()));
            // The placeholder logo text is hidden only when a logo path is stored.
            if (mOrgDetails.getLogo().length() > 0) {
                logoTxt.setVisibility(View.GONE);
            }
        }

    }

    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.photo_bottom_dialog);
        final LinearLayout galleryLayout = (LinearLayout) dialog.findViewById(R.id.layout_gallery);
        final LinearLayout removeLayout = (LinearLayout) dialog.findViewById(R.id.layout_remove);
        TextView view = (TextView) dialog.findViewById(R.id.image_title);
        // The title shows whether the sheet edits the logo or the photo, which follows the flag
        // set by the edit button.
        if (isLogoClicked) {
            view.setText(getResources().getString(R.string.txt_logo));
        } else {
            view.setText(getResources().getString(R.string.txt_photo));
        }
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery opens the picker only when CommonUtil reports storage access and
                // otherwise shows a permission message; either way the sheet closes.
                if (CommonUtil.isReadWritePermissionEnabled(mContext)) {
                    openGallery();
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);

                }
                dialog.dismiss();
            }
        });

        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the path to "" rather than null makes saveCardDetails keep the removal
                // instead of restoring the stored image. The user photo gets the profile drawable
                // back, and the logo gets its placeholder text back.
                if (isLogoClicked) {
                    logoImagepath = "";
                    logoImage.setImageURI(Uri.parse(logoImagepath));
                    logoTxt.setVisibility(View.VISIBLE);
                } else {
                    userImagePath = "";
                    userImage.setImageURI(Uri.parse(userImagePath));
                    userImage.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the storage permission's result. An empty result, as when the request is
        // interrupted, is a refusal.
        if (requestCode == CommonUtil.STORAGE_PERMISSION_REQ_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Works in two steps. A gallery pick with a URI is forwarded to CropActivity under the
        // "uri" extra, and the crop result's path is stored and shown. Cancelled results or a
        // missing URI leave everything unchanged.
        switch (requestCode) {
            case GALLERY_REQ_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        Intent intent = new Intent(CardTemplateActivity.this, CropActivity.class);
                        intent.putExtra("uri", uri);
                        startActivityForResult(intent, CROP_REQ_CODE);
                    }
                }
                break;
            case CROP_REQ_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        if (isLogoClicked) {
                            logoTxt.setVisibility(View.GONE);
                            // Only the path part of the returned URI is kept, so the stored value
                            // is a file path that Uri.parse turns back into a displayable URI.
                            logoImagepath = uri.getPath();
                            logoImage.setImageURI(Uri.parse(logoImagepath));
                        } else {
                            userImagePath = uri.getPath();
                            userImage.setImageURI(Uri.parse(userImagePath));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Skip, Back and the system back key all clear virtual_card, so leaving without saving
        // also makes the next visit show Back.
        super.onBackPressed();
        preferencesManager.setBooleanValue("virtual_card",false);
        finish();
    }
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.txt_personal_info)
    TextView txtPersonalInfo;
    @BindView(R.id.txt_company_info)
    TextView txtCompanyInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
}
