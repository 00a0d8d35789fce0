/*
 * Drives VirtualCardEntryActivity under Robolectric with native graphics, so real bitmaps can be
 * encoded, decoded and read back pixel by pixel. Each test builds a fresh activity through open.
 * It acts through click, which runs queued main-looper work before the next assertion, and reads
 * the views of shown dialogs through dialogView. Saved preferences are wiped before each test, so
 * fields picked in one test never reach another. openCard writes a template face to disk and opens
 * VirtualCardEditorActivity on it, to check that entered details reach a card made later.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.CardTemplateActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEntryActivity;
import com.xl.apps.business.card.creator.view.widgets.ImageTemplateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The virtual card form (VirtualCardEntryActivity): opened from the drawer, its contact / e-mail
 * rows, the more-fields sheet, the photo through android-crop, the permission branch, Next and Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualCardFormTest {

    /**
     * The application under test, fetched anew in setUp and used for preferences, strings,
     * permission grants and intents.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing preferences gives each test an empty saved field list, whatever ran before it.
        CommonUtil.getPerferencesInstance(app).clear();
    }

    private VirtualCardEntryActivity open() {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views can be found and clicked at once.
        return Robolectric.buildActivity(VirtualCardEntryActivity.class).setup().get();
    }

    private static void click(View view) {
        // performClick only runs the listener; idling the main looper then runs anything the
        // listener posted, such as a dialog or a snackbar, before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(int id) {
        // Searches only the most recently shown dialog, so call it after the click that opens that
        // dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void firstRowAddsRowsAndLaterRowsRemoveThemselves() {
        VirtualCardEntryActivity activity = open();
        // Each pair is a row container and the id of the add/remove button inside its rows; the
        // same checks run for contact rows and e-mail rows.
        int[][] rows = {{R.id.contactInfoContainer, R.id.btn_contact_add}, {R.id.emailContainer, R.id.btn_email_add}};
        for (int[] row : rows) {
            LinearLayout container = activity.findViewById(row[0]);
            assertEquals(1, container.getChildCount());
            // Two clicks on the first row's button add two rows: 1 + 2 = 3.
            click(container.getChildAt(0).findViewById(row[1]));
            click(container.getChildAt(0).findViewById(row[1]));
            assertEquals(3, container.getChildCount());
            // The same button on a later row removes that row instead: 3 - 1 = 2.
            click(container.getChildAt(1).findViewById(row[1]));
            assertEquals(2, container.getChildCount());
        }
    }

    @Test
    public void pickedFieldShowsIsDisabledAndSavedAndAllTwelveHideTheEntry() {
        VirtualCardEntryActivity activity = open();
        View addMore = activity.findViewById(R.id.addMoreFieldsContainer);
        click(addMore);
        // The more-fields sheet opens as a dialog whose ViewPager holds two pages, with one dot
        // per page.
        ViewPager pager = (ViewPager) dialogView(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) dialogView(R.id.pager_dots)).getChildCount());
        click(dialogView(R.id.btnFacebook));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebook_container).getVisibility());
        // Facebook is saved as field 1, first in the stored list.
        assertEquals(1, CommonUtil.getPerferencesInstance(app).getFieldsList()[0]);

        click(addMore);
        // In the reopened sheet, the already picked Facebook button is disabled.
        assertFalse(dialogView(R.id.btnFacebook).isEnabled());
        // Fields 2 to 12 are picked by calling onItemClick directly rather than through the pager;
        // with Facebook that makes 12, after which the add-more entry is gone.
        for (int field = 2; field <= 12; field++) {
            activity.onItemClick(field, new View(activity));
        }
        assertEquals(View.GONE, addMore.getVisibility());
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndShown() throws Exception {
        // With storage permission already granted, choosing the gallery starts the picker without
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VirtualCardEntryActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.card_profile_image));
        click(dialogView(R.id.gallery));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Returning a content Uri from the picker makes the activity start the crop screen next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop is asked for with code 6709 and an aspect of 1 to 1, so its result is square.
        assertEquals(6709, crop.requestCode);
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
        // a failed crop says why
        shadow.receiveResult(crop.intent, 404, new Intent().putExtra("error", new IOException("Image unreadable")));
        // Idling lets the snackbar built for the failure show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image unreadable",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // What android-crop's screen does: writes the square crop where it was told
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Filling every pixel with one colour makes any pixel a valid probe; (20, 20) is the
        // centre of the 40 by 40 square.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFF654321);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning OK with the same output Uri makes the activity load that file into the profile
        // image.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        ImageView photo = activity.findViewById(R.id.card_profile_image);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The centre pixel matches the written colour, so the shown image is the crop's output.
        assertEquals(0xFF654321, shown.getPixel(20, 20));

        // after Next, a template's photo shows it
        ((EditText) activity.findViewById(R.id.edit_txt_virtual_card_name)).setText("Ann Lee");
        // A name is set first, because Next refuses to go on without one.
        click(activity.findViewById(R.id.btn_next));
        // The template's _profilePic shape layer, 40 by 40 like the crop, shows the same colour,
        // so Next passes the photo on to cards made later.
        ImageTemplateView card = (ImageTemplateView) EditorTest.layer(openCard("{\"type\":\"shape\",\"layerTemplate\":\"_profilePic\","
                + "\"name\":\"photo.png\",\"width\":40,\"height\":40,\"x\":0,\"y\":0}"), 0, 0);
        assertEquals(0xFF654321, card.getImageBitmap().getPixel(20, 20));
    }

    @Test
    public void refusedStoragePermissionAsksWithCode1001AndGrantOpensGallery() {
        VirtualCardEntryActivity activity = open();
        // No permission is granted here, so choosing the gallery asks for one with code 1001
        // instead of opening the picker.
        click(activity.findViewById(R.id.card_profile_image));
        click(dialogView(R.id.gallery));
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // One recorded activity start is allowed, but it must not be the document picker, and none
        // may follow it.
        assertNotEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A snackbar tells the user why storage access is needed.
        assertEquals(app.getString(R.string.txt_permission_storage),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // The permission result is handed straight to the activity for request 1001; a grant then
        // opens the document picker.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeLeaving() {
        VirtualCardEntryActivity activity = open();
        // Back does not finish at once; it shows an AlertDialog, and only its positive button
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextKeepsTheDetailsForTheDetailsFormAndTheNextCardButNotWithoutName() {
        VirtualCardEntryActivity activity = open();
        // Without a name, Next keeps the activity open and shows the name-required snackbar.
        click(activity.findViewById(R.id.btn_next));
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.txt_name_required),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_txt_virtual_card_name)).setText("Ann Lee");
        ((EditText) activity.findViewById(R.id.editTextCompany)).setText("Acme");
        ((EditText) activity.findViewById(R.id.editTextContact)).setText("555 0101");
        // With a name set, Next finishes the activity.
        click(activity.findViewById(R.id.btn_next));
        assertTrue(activity.isFinishing());

        // A new CardTemplateActivity, built with no intent, shows the entered name, company and
        // contact number, so Next stored them beyond the entry activity.
        CardTemplateActivity details = Robolectric.buildActivity(CardTemplateActivity.class).setup().get();
        assertEquals("Ann Lee", ((TextView) details.findViewById(R.id.edit_txt_full_name)).getText().toString());
        assertEquals("Acme", ((TextView) details.findViewById(R.id.edit_txt_company)).getText().toString());
        assertEquals("555 0101", ((TextView) details.findViewById(R.id.edit_txt_contact_number_one)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_back).getVisibility());

        // a template naming the user and the company (on both faces)
        VirtualCardEditorActivity editor = openCard("{\"type\":\"text\",\"layerTemplate\":\"_firstName_lastName\",\"text\":\"Your Name\"},"
                + "{\"type\":\"text\",\"layerTemplate\":\"_companyName\",\"text\":\"Company\"}");
        // Each placeholder layer is filled in: _firstName_lastName with the name and _companyName
        // with the company.
        assertEquals("Ann Lee", EditorTest.layer(editor, 0, 0).getTextValue());
        assertEquals("Acme", EditorTest.layer(editor, 0, 1).getTextValue());
    }

    /** A card made from a template of the given layers (on both faces). */
    private VirtualCardEditorActivity openCard(String layers) {
        // The face file sits at Modern/ct_09/ct_09_front under the category directory; its folders
        // are created first so the JSON can be written into them.
        File face = new File(CommonUtil.getCategoryDirectory(), "Modern/ct_09/ct_09_front/ct_09_front.json");
        face.getParentFile().mkdirs();
        // The face is 600 by 300, and its data array takes the given layers as written, so several
        // layers must be passed as comma-joined JSON objects.
        CommonUtil.writeJsonToPath(face.getPath(), "{\"width\":600,\"height\":300,\"data\":[" + layers + "]}");
        // The same file serves as front and back, so both faces get the layers; ViewType and
        // category are passed along with the two paths.
        Intent template = new Intent(app, VirtualCardEditorActivity.class).putExtra("ViewType", "ViewPreview")
                .putExtra("category", "Modern").putExtra("FilePathFront", face.getPath()).putExtra("FilePathBack", face.getPath());
        // The editor is built with this intent and fully set up before the caller inspects its
        // layers.
        return Robolectric.buildActivity(VirtualCardEditorActivity.class, template).setup().get();
    }
}
