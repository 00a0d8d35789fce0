/*
 * Tests the saved-card details screen, which is opened with the very intent the dashboard starts
 * when the centre card's view button is tapped. setUp writes one card's six files into the
 * saved-card folder, and each test then checks the name, date and both face images, or sharing and
 * editing, or deleting. The helpers saveCard and startDashboard come from DashboardTest, so the
 * file names asserted here follow its SUFFIXES.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.CardDetailsActivity;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardDetailsTest {

    /**
     * The part before the underscore is what the screen shows as the file name. The date shown for
     * this card is expected to be 01/01/2020.
     */
    private static final String CARD = "Acme_1577880000000";
    private Application app;
    private File savedDir;
    private CardDetailsActivity details;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // This is the same saved-card folder DashboardTest writes into. It is created up front
        // because saveCard writes into it without creating it.
        savedDir = new File(app.getFilesDir(), CommonUtil.appFileDirectory[1]);
        savedDir.mkdirs();
        // With help_init false, the dashboard does not open the help screen on start. Otherwise
        // that help screen would be the next started activity, not the details intent.
        CommonUtil.getPerferencesInstance(app).setBooleanValue("help_init", false);
        DashboardTest.saveCard(savedDir, CARD);

        // Opened the way the dashboard opens it: "view" on the centre card
        DashboardActivity dashboard = DashboardTest.startDashboard();
        RecyclerView cards = dashboard.findViewById(R.id.cardsRecyclerView);
        // Position 0 is the only card, so it sits in the centre and its view button opens details.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_view).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        details = Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
    }

    // The buttons take one click per frame; dialog buttons act on the next one
    private void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsBothFacesDateAndName() {
        assertEquals("Acme", ((TextView) details.findViewById(R.id.txt_filename)).getText().toString());
        assertEquals("01/01/2020", ((TextView) details.findViewById(R.id.txt_date_created)).getText().toString());
        assertNotNull(((ImageView) details.findViewById(R.id.card_front_image)).getDrawable());
        assertNotNull(((ImageView) details.findViewById(R.id.card_back_image)).getDrawable());
    }

    @Test
    public void sharesBothImagesAndEditsTheSavedCard() {
        // Refused: no chooser
        click(details.findViewById(R.id.btn_share));
        // Without the storage permission the screen still starts something, but not a chooser. A
        // null here would throw, so something being started is part of the check.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());

        // Once the permission is granted, the chooser wraps an ACTION_SEND_MULTIPLE intent holding
        // two content URIs, one for each face image.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(details.findViewById(R.id.btn_share));
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertEquals(ContentResolver.SCHEME_CONTENT, images.get(0).getScheme());

        // Edit reopens the card in the editor in ViewSaved mode, passing the absolute paths of the
        // saved front, back and undo/redo JSON files.
        click(details.findViewById(R.id.btn_edit));
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(VirtualCardEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("ViewSaved", edit.getStringExtra("ViewType"));
        assertEquals(new File(savedDir, "front_" + CARD + ".json").getAbsolutePath(), edit.getStringExtra("FilePathFront"));
        assertEquals(new File(savedDir, "back_" + CARD + ".json").getAbsolutePath(), edit.getStringExtra("FilePathBack"));
        assertEquals(new File(savedDir, "undoredo_" + CARD + ".json").getAbsolutePath(), edit.getStringExtra("UndoRedoFilePath"));
    }

    @Test
    public void deleteAsksThenRemovesAllSixFilesAndCloses() {
        // The positive button leaves the card alone: the screen stays open and all six files
        // remain. Only the negative button deletes the files and finishes the screen, taking the
        // folder from 6 files to 0.
        click(details.findViewById(R.id.btn_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(details.isFinishing());
        assertEquals(6, savedDir.list().length);

        click(details.findViewById(R.id.btn_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(details.isFinishing());
        assertEquals(0, savedDir.list().length);
    }
}
