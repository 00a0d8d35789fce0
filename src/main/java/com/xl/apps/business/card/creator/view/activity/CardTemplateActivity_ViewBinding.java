/*
 * Binds the views of CardTemplateActivity's layout to the activity's fields and routes seven
 * clickable views to its single onClick(View). The constructor finds each view in a source view,
 * which is the window's decor view by default, and casts it. It writes the view into the activity,
 * and for a clickable view it also keeps the view in a private field and attaches a debouncing
 * listener. unbind() reverses this: it nulls each activity field, detaches each listener and drops
 * the kept views. It may run once after construction; a second call throws.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class CardTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null target marks the binding as cleared.
   */
  private CardTemplateActivity target;

  /**
   * Each view field keeps a clickable view from the constructor, this one the user_image view, so
   * unbind() can remove its listener. For the two edit views at the end, these fields are the only
   * reference, since the activity has no field for them.
   */
  private View view7f090210;

  private View view7f09021b;

  private View view7f090226;

  private View view7f090200;

  private View view7f09020e;

  private View view7f090211;

  private View view7f09021d;

  @UiThread
  public CardTemplateActivity_ViewBinding(CardTemplateActivity target) {
    // The whole window is the lookup root, so the content view must already be set; otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardTemplateActivity_ViewBinding(final CardTemplateActivity target, View source) {
    // Stored first so unbind() can tell a live binding from a cleared one.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the id
    // is absent from source, and castView throws when the view has another class; the quoted text
    // only feeds those messages.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onClick'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", CircularImageView.class);
    view7f090210 = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind() sets the listener to null. DebouncingOnClickListener drops a click that arrives
    // before the main thread has re-enabled clicks after the previous one, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_image, "field 'logoImage' and method 'onClick'");
    target.logoImage = Utils.castView(view, R.id.logo_image, "field 'logoImage'", ImageView.class);
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no view field, because
    // unbind() only nulls them on the activity.
    target.logoTxt = Utils.findRequiredViewAsType(source, R.id.logo_txt, "field 'logoTxt'", TextView.class);
    target.editTxtFullName = Utils.findRequiredViewAsType(source, R.id.edit_txt_full_name, "field 'editTxtFullName'", CustomEdittext.class);
    target.editTxtDesignation = Utils.findRequiredViewAsType(source, R.id.edit_txt_designation, "field 'editTxtDesignation'", CustomEdittext.class);
    target.editTxtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edit_txt_user_email_addr, "field 'editTxtEmailAddr'", CustomEdittext.class);
    target.editTxtWebsite = Utils.findRequiredViewAsType(source, R.id.edit_txt_user_website, "field 'editTxtWebsite'", CustomEdittext.class);
    target.editTxtContactNumberOne = Utils.findRequiredViewAsType(source, R.id.edit_txt_contact_number_one, "field 'editTxtContactNumberOne'", CustomEdittext.class);
    target.editTxtContactNumberTwo = Utils.findRequiredViewAsType(source, R.id.edit_txt_contact_number_two, "field 'editTxtContactNumberTwo'", CustomEdittext.class);
    target.editTxtAddressOne = Utils.findRequiredViewAsType(source, R.id.edit_txt_address_one, "field 'editTxtAddressOne'", CustomEdittext.class);
    target.editTxtAddressTwo = Utils.findRequiredViewAsType(source, R.id.edit_txt_address_two, "field 'editTxtAddressTwo'", CustomEdittext.class);
    target.editTxtCompany = Utils.findRequiredViewAsType(source, R.id.edit_txt_company, "field 'editTxtCompany'", CustomEdittext.class);
    target.editTxtTagLine = Utils.findRequiredViewAsType(source, R.id.edit_txt_tag_line, "field 'editTxtTagLine'", CustomEdittext.class);
    target.editTxtCompanyEmail = Utils.findRequiredViewAsType(source, R.id.edit_txt_company_email, "field 'editTxtCompanyEmail'", CustomEdittext.class);
    target.editTxtCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.edit_txt_company_website, "field 'editTxtCompanyWebsite'", CustomEdittext.class);
    target.editTxtCompanyContactOne = Utils.findRequiredViewAsType(source, R.id.edit_txt_company_contact_one, "field 'editTxtCompanyContactOne'", CustomEdittext.class);
    target.editTxtCompanyContactTwo = Utils.findRequiredViewAsType(source, R.id.edit_txt_company_contact_two, "field 'editTxtCompanyContactTwo'", CustomEdittext.class);
    target.editTxtCompAddressOne = Utils.findRequiredViewAsType(source, R.id.edit_txt_comp_address_one, "field 'editTxtCompAddressOne'", CustomEdittext.class);
    target.editTxtCompAddressTwo = Utils.findRequiredViewAsType(source, R.id.edit_txt_comp_address_two, "field 'editTxtCompAddressTwo'", CustomEdittext.class);
    // btnNext, btnBack and btnSkip follow the same pattern as user_image. All of them end in the
    // same onClick, which receives the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPersonalInfo = Utils.findRequiredViewAsType(source, R.id.txt_personal_info, "field 'txtPersonalInfo'", TextView.class);
    target.txtCompanyInfo = Utils.findRequiredViewAsType(source, R.id.txt_company_info, "field 'txtCompanyInfo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound for the click only: user_image_edit and logo_image_edit get a listener but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.user_image_edit, "method 'onClick'");
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_image_edit, "method 'onClick'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTemplateActivity target = this.target;
    // A second unbind() finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    target.userImage = null;
    target.logoImage = null;
    target.logoTxt = null;
    target.editTxtFullName = null;
    target.editTxtDesignation = null;
    target.editTxtEmailAddr = null;
    target.editTxtWebsite = null;
    target.editTxtContactNumberOne = null;
    target.editTxtContactNumberTwo = null;
    target.editTxtAddressOne = null;
    target.editTxtAddressTwo = null;
    target.editTxtCompany = null;
    target.editTxtTagLine = null;
    target.editTxtCompanyEmail = null;
    target.editTxtCompanyWebsite = null;
    target.editTxtCompanyContactOne = null;
    target.editTxtCompanyContactTwo = null;
    target.editTxtCompAddressOne = null;
    target.editTxtCompAddressTwo = null;
    target.btnNext = null;
    target.btnBack = null;
    target.btnSkip = null;
    target.txtPersonalInfo = null;
    target.txtCompanyInfo = null;
    target.toolbar = null;

    // Setting each listener to null drops that listener's captured reference to the activity; the
    // view fields are then nulled so this object stops holding the views.
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
  }
}
