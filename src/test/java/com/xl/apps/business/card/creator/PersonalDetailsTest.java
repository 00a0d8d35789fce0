/*
 * Drives the personal details form in CardTemplateActivity under Robolectric with native graphics.
 * Each test starts from a cleared preferences store holding one empty template entry serialized
 * with Gson. Tests build a fresh activity, type into fields, click, then drain the main looper.
 * Results are checked by deserializing the same "template_entry" key again. The photo test must
 * run its steps in order: dialog choice, open-document result, crop activity, crop result handed
 * back to the form.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xl.apps.business.card.creator.component.cropping.CropActivity;
import com.xl.apps.business.card.creator.model.vo.OrgDetails;
import com.xl.apps.business.card.creator.model.vo.TemplateEntryVo;
import com.xl.apps.business.card.creator.model.vo.UserDetails;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.view.activity.CardTemplateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Personal details form (CardTemplateActivity): saved and reloaded, the name rule, initials, and
 * the photo picked, cropped, stored and removed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDetailsTest {

    /**
     * Shared by setUp and the assertions that resolve strings, drawables and the cache directory.
     */
    private Application app;
    /**
     * Every helper reads and writes this one store, so all of them see what the activity saved.
     */
    private PreferencesManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = CommonUtil.getPerferencesInstance(app);
        // Clearing first means each test sees only the entry written below, not anything a
        // previous test saved.
        prefs.clear();
        // The empty entry the splash stores on first launch
        TemplateEntryVo entry = new TemplateEntryVo();
        entry.setUserDetails(new UserDetails());
        entry.setOrgDetails(new OrgDetails());
        // savedUser reads back this same key, so the key the activity writes must match it.
        prefs.setValue("template_entry", new Gson().toJson(entry));
    }

    private CardTemplateActivity open() {
        // setup() takes the activity through create, start and resume, so views exist and accept
        // clicks.
        return Robolectric.buildActivity(CardTemplateActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks can post work to the main looper, such as a snackbar or finish; idling runs it
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The cast also covers EditText, which extends TextView, and the snackbar's text view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UserDetails savedUser() {
        // Relies on setUp having stored an entry under the key, so the parsed entry and its user
        // details are present.
        return new Gson().fromJson(prefs.getValue("template_entry", ""), TemplateEntryVo.class).getUserDetails();
    }

    private CardTemplateActivity saveName(String name) {
        // A fresh activity per call means each save starts from whatever the previous save stored.
        CardTemplateActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_txt_full_name)).setText(name);
        click(activity, R.id.btn_next);
        return activity;
    }

    @Test
    public void detailsAreSavedAndReloaded() {
        CardTemplateActivity first = open();
        // On the first open nothing has been saved yet, so skip is offered.
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_skip).getVisibility());
        ((EditText) first.findViewById(R.id.edit_txt_full_name)).setText("Ann Lee");
        ((EditText) first.findViewById(R.id.edit_txt_company)).setText("Acme");
        click(first, R.id.btn_next);
        // Finishing is the sign that Next accepted the form and saved it.
        assertTrue(first.isFinishing());

        CardTemplateActivity again = open();
        assertEquals("Ann Lee", text(again, R.id.edit_txt_full_name));
        assertEquals("Acme", text(again, R.id.edit_txt_company));
        // Once details exist, back replaces skip.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_skip).getVisibility());
    }

    @Test
    public void nextWithoutNameShowsMessageAndKeepsForm() {
        // Snapshot of the stored JSON, used to show that a rejected Next writes nothing.
        String before = prefs.getValue("template_entry", "");
        CardTemplateActivity activity = open();
        click(activity, R.id.btn_next);
        assertFalse(activity.isFinishing());
        assertEquals(before, prefs.getValue("template_entry", ""));
        // The message is read from the Material snackbar's own text view id.
        assertEquals(app.getString(R.string.txt_name_required),
                text(activity, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void initialsAreFirstLettersOfFirstTwoWords() {
        // Traced: "john  ray smith" gives "JR", so the empty piece from the double space is not
        // counted as a word and the third word is dropped; "anna" gives just "A".
        saveName("john  ray smith");
        assertEquals("JR", savedUser().getFirstLast());
        saveName("anna");
        assertEquals("A", savedUser().getFirstLast());
    }

    @Test
    public void photoIsPickedCroppedStoredAndRemoved() throws Exception {
        // Grants storage permission on the shadow application so the activity's permission check
        // reports it as held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardTemplateActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_txt_full_name)).setText("Ann");
        ShadowActivity shadow = shadowOf(activity);
        click(activity, R.id.user_image_edit);
        // Choosing the gallery option starts an activity for result, which the shadow records
        // instead of launching.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        // A 300x200 PNG filled with one colour, so any crop of it has that colour at its centre.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            image.eraseColor(0xFF123456);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI as the picker's result; the form then starts CropActivity for
        // result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // Building CropActivity from the recorded intent gives it the same data and extras the
        // form sent.
        ActivityController<CropActivity> cropController = Robolectric.buildActivity(CropActivity.class, crop.intent).setup();
        click(cropController.get(), R.id.crop_done);
        // Result code and result intent are read from the shadow after the crop activity is
        // destroyed.
        ShadowActivity cropShadow = shadowOf(cropController.destroy().get());
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // Hands the crop result back to the form the way the framework would.
        shadow.receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());

        String croppedPath = cropShadow.getResultIntent().getData().getPath();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.user_image)).getDrawable()).getBitmap();
        // The shown bitmap's width must match the cropped file's, and its centre pixel must keep
        // the fill colour.
        assertEquals(BitmapFactory.decodeFile(croppedPath).getWidth(), shown.getWidth());
        assertEquals(0xFF123456, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        click(activity, R.id.btn_next);
        // Next stores the cropped file's path, not the picked file's.
        assertEquals(croppedPath, savedUser().getPhoto());

        activity = open();
        click(activity, R.id.user_image_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_remove).performClick();
        // Comparing constant states checks that the default profile drawable is back in the image
        // view.
        assertEquals(app.getResources().getDrawable(R.drawable.profile).getConstantState(),
                ((ImageView) activity.findViewById(R.id.user_image)).getDrawable().getConstantState());
        click(activity, R.id.btn_next);
        // A removed photo is saved as an empty string.
        assertEquals("", savedUser().getPhoto());
    }
}
