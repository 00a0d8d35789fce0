/*
 * Supplies the two pages of a ViewPager that offer extra contact fields to add to a card. Page 0
 * holds Facebook, Twitter, LinkedIn, Website, Google+ and Viber buttons, and page 1 holds Skype,
 * WhatsApp, Instagram, YouTube, WeChat and Notes. Each time a page is built, the MoreFields values
 * already stored in PreferencesManager disable and grey out their buttons. A tap on an enabled
 * button passes its MoreFields value and the button to the ViewPagerItemClickListener. The page
 * view itself serves as the page key, and isViewFromObject and destroyItem rely on that.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.MoreFields;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Any position other than 0 builds the second page, so this count must match the two branches
     * in instantiateItem.
     */
    private static final int COUNT_PAGES = 2;
    Activity activity;
    private LayoutInflater layoutInflater;
    ViewPagerItemClickListener itemClickListener;

    PreferencesManager preferencesManager;

    public ViewPagerAdapter(Activity activity) {
        this.activity = activity;
        // Preferences are fetched once here but read again on every page build.
        preferencesManager = CommonUtil.getPerferencesInstance(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The key is the page view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched from the activity on every call and kept in the field.
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // The stored field list is read at build time, so a page already built does not reflect
        // later changes until it is instantiated again.
        int[] fieldsList = preferencesManager.getFieldsList();
        int disabledColor = ContextCompat.getColor(activity, R.color.icon_disable_color);

        if (position == 0) {
            view = layoutInflater.inflate(R.layout.layout_viewpager_more_fields, container, false);
            final ImageButton btnFacebook = (ImageButton) view.findViewById(R.id.btnFacebook);
            final ImageButton btnTwitter = (ImageButton) view.findViewById(R.id.btnTwitter);
            final ImageButton btnLinkedIn = (ImageButton) view.findViewById(R.id.btnLinkedIn);
            final ImageButton btnWebsite = (ImageButton) view.findViewById(R.id.btnWebsite);
            final ImageButton btnGooglePlus = (ImageButton) view.findViewById(R.id.btnGooglePlus);
            final ImageButton btnViber = (ImageButton) view.findViewById(R.id.btnViber);

            // An empty list skips the loop and leaves every button enabled.
            if (fieldsList.length > 0) {

                // Each stored value is compared with all six buttons of this page, and values that
                // belong to the other page match none here. Example: a list holding the Facebook
                // and Skype values disables only Facebook on this page and only Skype on page 1.
                for (int i : fieldsList) {
                    if (i == MoreFields.FACEBOOK.getValue()) {
                        // A disabled button does not fire its click handler, so a field already on
                        // the card cannot be picked again; the color filter is only the visual
                        // cue.
                        btnFacebook.setEnabled(false);
                        btnFacebook.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.TWITTER.getValue()) {
                        btnTwitter.setEnabled(false);
                        btnTwitter.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.LINKEDIN.getValue()) {
                        btnLinkedIn.setEnabled(false);
                        btnLinkedIn.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.WEBSITE.getValue()) {
                        btnWebsite.setEnabled(false);
                        btnWebsite.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.GOOGLEPLUS.getValue()) {
                        btnGooglePlus.setEnabled(false);
                        btnGooglePlus.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.VIBER.getValue()) {
                        btnViber.setEnabled(false);
                        btnViber.setColorFilter(disabledColor);
                    }
                }
            }

            // The handlers call itemClickListener directly, so setOnItemClickListener must be
            // called before the user can tap a button.
            btnFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.FACEBOOK.getValue(), view);
                }
            });
            btnTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.TWITTER.getValue(), view);
                }
            });
            btnLinkedIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.LINKEDIN.getValue(), view);
                }
            });
            btnGooglePlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.GOOGLEPLUS.getValue(), view);
                }
            });
            btnViber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.VIBER.getValue(), view);
                }
            });
            btnWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.WEBSITE.getValue(), view);
                }
            });

        } else {

            // The second page repeats the same disable-then-listen steps for its six buttons.
            view = layoutInflater.inflate(R.layout.layout_more_fields_next, container, false);

            final ImageButton btnSkype = (ImageButton) view.findViewById(R.id.btnSkype);
            final ImageButton btnWhatsapp = (ImageButton) view.findViewById(R.id.btnWhatsapp);
            final ImageButton btnInstagram = (ImageButton) view.findViewById(R.id.btnInstagram);
            final ImageButton btnYouTube = (ImageButton) view.findViewById(R.id.btnYouTube);
            final ImageButton btnWechat = (ImageButton) view.findViewById(R.id.btnWechat);
            final ImageButton btnNotes = (ImageButton) view.findViewById(R.id.btnNotes);

            if (fieldsList.length > 0) {
                // Duplicate values just disable the same button again.
                for (int i : fieldsList) {

                    // Stored ints are matched against getValue results, so they must use the same
                    // numbering as MoreFields.
                    if (i == MoreFields.SKYPE.getValue()) {
                        btnSkype.setEnabled(false);
                        btnSkype.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.WHATSAPP.getValue()) {
                        btnWhatsapp.setEnabled(false);
                        btnWhatsapp.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.INSTAGRAM.getValue()) {
                        btnInstagram.setEnabled(false);
                        btnInstagram.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.YOUTUBE.getValue()) {
                        btnYouTube.setEnabled(false);
                        btnYouTube.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.WECHAT.getValue()) {
                        btnWechat.setEnabled(false);
                        btnWechat.setColorFilter(disabledColor);
                    }
                    if (i == MoreFields.NOTES.getValue()) {
                        btnNotes.setEnabled(false);
                        btnNotes.setColorFilter(disabledColor);
                    }
                }
            }
            btnSkype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.SKYPE.getValue(), view);
                }
            });
            btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.WHATSAPP.getValue(), view);

                }
            });
            btnInstagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.INSTAGRAM.getValue(), view);
                }
            });
            btnYouTube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.YOUTUBE.getValue(), view);
                }
            });
            btnWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.WECHAT.getValue(), view);
                }
            });
            btnNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(MoreFields.NOTES.getValue(), view);
                }
            });
        }
        // The page must be added to the container here, and the returned view is the key later
        // passed to isViewFromObject and destroyItem.
        container.addView(view);

        return view;
    }


    /**
     * Replaces any earlier listener. The handlers read this field at tap time, so a later call
     * also affects pages already built.
     */
    public void setOnItemClickListener(ViewPagerItemClickListener clickListener) {
        itemClickListener = clickListener;
    }


    @Override
    public int getCount() {
        return COUNT_PAGES;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return (view == object);
    }

    public interface ViewPagerItemClickListener {
        /**
         * id is a MoreFields value, and view is the tapped button.
         */
        void onItemClick(int id, View view);
    }

}
