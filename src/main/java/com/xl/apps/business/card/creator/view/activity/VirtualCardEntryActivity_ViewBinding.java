/*
 * Connects VirtualCardEntryActivity to its layout. The constructor looks up every view the
 * activity uses and stores each one in the matching activity field. Six of those views get a
 * debounced click listener that forwards to the activity's single onClick(View): the logo image,
 * the add-more-fields container, the back and next buttons, the profile image and the name title.
 * References to those six views are kept in private fields so unbind() can detach the listeners
 * later. unbind() must run exactly once after construction; it clears every activity field and
 * listener, and throws if it is called again.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.utils.CircularImageView;
import com.xl.apps.business.card.creator.utils.CustomEdittext;

public class VirtualCardEntryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, which is how a second
   * unbind is detected.
   */
  private VirtualCardEntryActivity target;

  /**
   * Each of the six view fields below keeps a reference to one clickable view so unbind() can
   * remove its listener. The constructor assigns them in declaration order: logo, add-more-fields,
   * back, next, profile image, name title.
   */
  private View view7f0901e3;

  private View view7f09006c;

  private View view7f0900bf;

  private View view7f0900c7;

  private View view7f0900d6;

  private View view7f09022b;

  /**
   * This form binds against the window's decor view, so it only works once the activity's content
   * view has been set; otherwise the required lookups below fail.
   */
  @UiThread
  public VirtualCardEntryActivity_ViewBinding(VirtualCardEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualCardEntryActivity_ViewBinding(final VirtualCardEntryActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a field and a listener: the view is looked up
    // once, cast to the field type, saved for unbind, then given the listener.
    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has the wrong type. A layout change that drops or retypes a view
    // therefore fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mContactInfoContainer = Utils.findRequiredViewAsType(source, R.id.contactInfoContainer, "field 'mContactInfoContainer'", LinearLayout.class);
    target.mEmailContainer = Utils.findRequiredViewAsType(source, R.id.emailContainer, "field 'mEmailContainer'", LinearLayout.class);
    target.mEditTextCompany = Utils.findRequiredViewAsType(source, R.id.editTextCompany, "field 'mEditTextCompany'", CustomEdittext.class);
    target.mEditTextDesignation = Utils.findRequiredViewAsType(source, R.id.editTextDesignation, "field 'mEditTextDesignation'", CustomEdittext.class);
    target.mEditTextAddress1 = Utils.findRequiredViewAsType(source, R.id.editTextAddress1, "field 'mEditTextAddress1'", CustomEdittext.class);
    target.mEditTextAddress2 = Utils.findRequiredViewAsType(source, R.id.editTextAddress2, "field 'mEditTextAddress2'", CustomEdittext.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.logo_image, "field 'mLogoImageView' and method 'onClick'");
    target.mLogoImageView = Utils.castView(view, R.id.logo_image, "field 'mLogoImageView'", ImageView.class);
    view7f0901e3 = view;
    // Repeated taps arriving in quick succession are dropped. Each accepted tap calls the
    // activity's shared onClick with the tapped view as its argument, so that one method receives
    // clicks from all six sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the logo image; here the field is typed FrameLayout.
    view = Utils.findRequiredView(source, R.id.addMoreFieldsContainer, "field 'mAddMoreFieldsContainer' and method 'onClick'");
    target.mAddMoreFieldsContainer = Utils.castView(view, R.id.addMoreFieldsContainer, "field 'mAddMoreFieldsContainer'", FrameLayout.class);
    view7f09006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_profile_image, "field 'mCardProfileImage' and method 'onClick'");
    target.mCardProfileImage = Utils.castView(view, R.id.card_profile_image, "field 'mCardProfileImage'", CircularImageView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The social, website and notes containers only get fields set; none of them receives a
    // listener.
    target.mFacebookContainer = Utils.findRequiredViewAsType(source, R.id.facebook_container, "field 'mFacebookContainer'", LinearLayout.class);
    target.mTwitterContainer = Utils.findRequiredViewAsType(source, R.id.twitter_container, "field 'mTwitterContainer'", LinearLayout.class);
    target.mLinkedinContainer = Utils.findRequiredViewAsType(source, R.id.linkedin_container, "field 'mLinkedinContainer'", LinearLayout.class);
    target.mWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.website_container, "field 'mWebsiteContainer'", LinearLayout.class);
    target.mGoogleContainer = Utils.findRequiredViewAsType(source, R.id.google_container, "field 'mGoogleContainer'", LinearLayout.class);
    target.mViberContainer = Utils.findRequiredViewAsType(source, R.id.viber_container, "field 'mViberContainer'", LinearLayout.class);
    target.mSkypeContainer = Utils.findRequiredViewAsType(source, R.id.skype_container, "field 'mSkypeContainer'", LinearLayout.class);
    target.mWhatsappContainer = Utils.findRequiredViewAsType(source, R.id.whatsapp_container, "field 'mWhatsappContainer'", LinearLayout.class);
    target.mInstagramContainer = Utils.findRequiredViewAsType(source, R.id.instagram_container, "field 'mInstagramContainer'", LinearLayout.class);
    target.mYoutubeContainer = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'mYoutubeContainer'", LinearLayout.class);
    target.mWeChatContainer = Utils.findRequiredViewAsType(source, R.id.weChat_container, "field 'mWeChatContainer'", LinearLayout.class);
    target.mNotesContainer = Utils.findRequiredViewAsType(source, R.id.notes_container, "field 'mNotesContainer'", LinearLayout.class);
    // Edit fields for the card name and for each contact or social entry, all typed as the app's
    // CustomEdittext.
    target.editTxtVirtualCardName = Utils.findRequiredViewAsType(source, R.id.edit_txt_virtual_card_name, "field 'editTxtVirtualCardName'", CustomEdittext.class);
    target.editTextFacebook = Utils.findRequiredViewAsType(source, R.id.editTextFacebook, "field 'editTextFacebook'", CustomEdittext.class);
    target.editTextTwitter = Utils.findRequiredViewAsType(source, R.id.editTextTwitter, "field 'editTextTwitter'", CustomEdittext.class);
    target.editTextLinkedin = Utils.findRequiredViewAsType(source, R.id.editTextLinkedin, "field 'editTextLinkedin'", CustomEdittext.class);
    target.editTextWebsite = Utils.findRequiredViewAsType(source, R.id.editTextWebsite, "field 'editTextWebsite'", CustomEdittext.class);
    target.editTextGoogle = Utils.findRequiredViewAsType(source, R.id.editTextGoogle, "field 'editTextGoogle'", CustomEdittext.class);
    target.editTextViber = Utils.findRequiredViewAsType(source, R.id.editTextViber, "field 'editTextViber'", CustomEdittext.class);
    target.editTextSkype = Utils.findRequiredViewAsType(source, R.id.editTextSkype, "field 'editTextSkype'", CustomEdittext.class);
    target.editTextWhatsapp = Utils.findRequiredViewAsType(source, R.id.editTextWhatsapp, "field 'editTextWhatsapp'", CustomEdittext.class);
    target.editTextInstagram = Utils.findRequiredViewAsType(source, R.id.editTextInstagram, "field 'editTextInstagram'", CustomEdittext.class);
    target.editTextYoutube = Utils.findRequiredViewAsType(source, R.id.editTextYoutube, "field 'editTextYoutube'", CustomEdittext.class);
    target.editTextWechat = Utils.findRequiredViewAsType(source, R.id.editTextWechat, "field 'editTextWechat'", CustomEdittext.class);
    target.editTextNotes = Utils.findRequiredViewAsType(source, R.id.editTextNotes, "field 'editTextNotes'", CustomEdittext.class);
    // The name title is bound last but is clickable like the earlier five, so it also gets a saved
    // reference and a listener.
    view = Utils.findRequiredView(source, R.id.name_title, "field 'nameTitle' and method 'onClick'");
    target.nameTitle = Utils.castView(view, R.id.name_title, "field 'nameTitle'", TextView.class);
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings. It reads and clears target first, nulls every view field on the
   * activity so the activity no longer holds the view hierarchy, and finally detaches the six
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VirtualCardEntryActivity target = this.target;
    // A second call lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the field resets, so even a failure further down leaves this binder
    // marked as cleared.
    this.target = null;

    target.toolbar = null;
    target.mContactInfoContainer = null;
    target.mEmailContainer = null;
    target.mEditTextCompany = null;
    target.mEditTextDesignation = null;
    target.mEditTextAddress1 = null;
    target.mEditTextAddress2 = null;
    target.mLogoImageView = null;
    target.mAddMoreFieldsContainer = null;
    target.mBtnBack = null;
    target.mBtnNext = null;
    target.mCardProfileImage = null;
    target.mFacebookContainer = null;
    target.mTwitterContainer = null;
    target.mLinkedinContainer = null;
    target.mWebsiteContainer = null;
    target.mGoogleContainer = null;
    target.mViberContainer = null;
    target.mSkypeContainer = null;
    target.mWhatsappContainer = null;
    target.mInstagramContainer = null;
    target.mYoutubeContainer = null;
    target.mWeChatContainer = null;
    target.mNotesContainer = null;
    target.editTxtVirtualCardName = null;
    target.editTextFacebook = null;
    target.editTextTwitter = null;
    target.editTextLinkedin = null;
    target.editTextWebsite = null;
    target.editTextGoogle = null;
    target.editTextViber = null;
    target.editTextSkype = null;
    target.editTextWhatsapp = null;
    target.editTextInstagram = null;
    target.editTextYoutube = null;
    target.editTextWechat = null;
    target.editTextNotes = null;
    target.nameTitle = null;

    // Listeners are removed through the saved views rather than through the activity fields,
    // because those fields were just set to null.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
  }
}
