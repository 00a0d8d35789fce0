/*
 * Drives the card editor activity under Robolectric with native graphics, building each scene on
 * disk before the activity starts. openTemplate writes a logo PNG, the front and back layer JSON,
 * a master template list marking the category paid or free, and the user's details in preferences;
 * open then starts the activity and drains the main looper. Tests act through views (touches,
 * button clicks, the tool list) and check layers, margins and the files that save leaves in the
 * saved-card folder, which openSaved reopens by name. The saved-card folder and the static
 * purchase flags are shared by every test, so reset runs before each one.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;
import com.xl.apps.business.card.creator.view.adapter.ActionToolsAdapter;
import com.xl.apps.business.card.creator.view.widgets.ImageTemplateView;
import com.xl.apps.business.card.creator.view.widgets.TemplateContainer;
import com.xl.apps.business.card.creator.view.widgets.TemplateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The card editor: a template opened with the user's details, saved and reopened; undo and redo
 * per face; history across save; saving over a saved card; the watermark; the back prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() {
        // The static helpers below are also used by EditorToolsTest, which calls reset itself.
        reset();
    }

    /** Runs the app's AsyncTasks at once, empties the saved cards and locks nothing bought. */
    static void reset() {
        // Robolectric's paused AsyncTask executor would otherwise queue the work; running each
        // task inline lets load and save finish before the next assert.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // listFiles below returns null, and the loop would throw, if the folder it lists does not
        // exist.
        new File(Constant.APP_BASE_PATH).mkdirs();
        // Deletes only files directly inside the saved folder; save asserts exactly one front_
        // file, so a leftover card from an earlier test would fail it.
        for (File file : Constant.getSavedFileLocation().listFiles()) {
            file.delete();
        }
        // Both flags are static, so a test that sets them, such as the paid-font test, would
        // otherwise carry them into later tests.
        AppConstants.isUnlockedAllLogos = false;
        AppConstants.isSubscribed = false;
    }

    /** A "Modern" template (package ct_09) in the category folder, the master list and the user's details. */
    static VirtualCardEditorActivity openTemplate(boolean paid) {
        // Front layer 0 is a shape whose _logoWork template takes the user's logo; layer 1 is a
        // text filled from _companyName. The margins 20 and 200 asserted in the tests come from
        // the x values here.
        return openTemplate(paid, "{'type':'shape','layerTemplate':'_logoWork','name':'logo.png','category':'Modern','packageName':'ct_09','width':80,'height':80,'x':20,'y':20,'opacity':100,'zoom':25},"
                + "{'type':'text','layerTemplate':'_companyName','text':'Company','zoom':40,'x':200,'y':100}");
    }

    /** The template with these layers on its front. */
    static VirtualCardEditorActivity openTemplate(boolean paid, String frontLayers) {
        // The package folder's logo.png serves both as the template shape and as the back's
        // background image.
        File pkg = new File(CommonUtil.getCategoryDirectory(), "Modern/ct_09");
        png(new File(pkg, "logo.png"));
        // The user's logo sits in shapes/images; the tests expect the opened logo layer to report
        // package name images.
        File userLogo = png(new File(CommonUtil.getCategoryDirectory(), "shapes/images/mine.png"));
        // The front has a red background colour and no background image; its layers come from the
        // caller, so single tests can swap in their own.
        File front = write(new File(pkg, "ct_09_front/ct_09_front.json"), "{'width':600,'height':300,'bgColor':'#FF0000','bgImage':'','data':["
                + frontLayers + "]}");
        // The back holds two texts in one column at x=30, and its bgImage gives the back container
        // a bitmap background.
        File back = write(new File(pkg, "ct_09_back/ct_09_back.json"), "{'width':600,'height':300,'bgImage':'Modern/ct_09/logo.png','data':["
                + "{'type':'text','layerTemplate':'_firstName_lastName','text':'Your Name','zoom':40,'x':30,'y':40},"
                + "{'type':'text','layerTemplate':'_designation','text':'Designation','zoom':30,'x':30,'y':120}]}");
        // IsPaid in the master entry decides whether the template counts as locked; the watermark
        // test runs once with each value.
        write(new File(Constant.MASTER_TEMPLATE_JSON_PATH_ORG), "{'Version':1,'Category':[{'Id':9,'Name':'Modern','PackageName':'ct_09','IsPaid':" + paid + ",'Status':1}]}");
        PreferencesManager prefs = CommonUtil.getPerferencesInstance(RuntimeEnvironment.getApplication());
        prefs.setBooleanValue("virtual_card", false);
        // Details fill _firstName_lastName, _companyName and _logoWork; no _designation is given,
        // so that layer keeps its template text.
        prefs.setValue("template_entry", "{'userDetails':{'_firstName_lastName':'Ada Lovelace'},"
                + "'orgDetails':{'_companyName':'Acme','_logoWork':'" + userLogo.getPath() + "'}}");
        // ViewPreview opens a template from its two face files, whereas openSaved uses ViewSaved
        // plus an undo-redo file.
        return open(new Intent().putExtra("ViewType", "ViewPreview").putExtra("category", "Modern")
                .putExtra("FilePathFront", front.getPath()).putExtra("FilePathBack", back.getPath()));
    }

    /** A saved card opened as the dashboard opens it. */
    static VirtualCardEditorActivity openSaved(String name) {
        File dir = Constant.getSavedFileLocation();
        // A saved card named N is the file set front_N.json, back_N.json and undoredo_N.json;
        // passing the undo-redo file is what lets history survive a reopen.
        return open(new Intent().putExtra("ViewType", "ViewSaved")
                .putExtra("FilePathFront", new File(dir, "front_" + name + ".json").getPath())
                .putExtra("FilePathBack", new File(dir, "back_" + name + ".json").getPath())
                .putExtra("UndoRedoFilePath", new File(dir, "undoredo_" + name + ".json").getPath()));
    }

    private static VirtualCardEditorActivity open(Intent intent) {
        // The intent is built without a component, so the target class is set here before
        // Robolectric builds the activity.
        intent.setClass(RuntimeEnvironment.getApplication(), VirtualCardEditorActivity.class);
        // setup runs the activity through create, start, resume and visible, so its views exist
        // when the method returns.
        VirtualCardEditorActivity editor = Robolectric.buildActivity(VirtualCardEditorActivity.class, intent).setup().get();
        // Drains work the activity posted to the main thread while loading, so the layers are in
        // place before the tests read them.
        idle();
        return editor;
    }

    private static File write(File file, String json) {
        file.getParentFile().mkdirs();
        // The JSON is written with single quotes to keep the Java strings readable; they become
        // double quotes here, so no template text may contain an apostrophe.
        CommonUtil.writeJsonToPath(file.getPath(), json.replace('\'', '"'));
        return file;
    }

    static File png(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 solid blue image; the template draws the logo at 80, so its shown size
            // comes from the JSON and not from this file.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wraps the checked exception so the helper can be used in field and argument
            // expressions.
            throw new IllegalStateException(e);
        }
        return file;
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted work such as layout passes and redraws
        // runs only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TemplateContainer face(Activity editor, int face) {
        // Face 0 is the front; any other number selects the back.
        return editor.findViewById(face == 0 ? R.id.container_front : R.id.container_back);
    }

    static TemplateView layer(Activity editor, int face, int index) {
        return face(editor, face).getViewList().get(index);
    }

    static int[] margins(TemplateView layer) {
        // Layers are FrameLayout children placed by their left and top margins, so these two
        // numbers are the layer's position on the face, e.g. 200 and 100 for the company text.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) layer).getLayoutParams();
        return new int[]{params.leftMargin, params.topMargin};
    }

    static void click(Activity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    static void touch(View view, int action, int x, int y) {
        // Coordinates are relative to the view receiving the event; down and event times are both
        // 0, since the gestures here do not depend on timing.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps a layer, which selects it. */
    static void tap(TemplateView layer) {
        // A down and up at the same point with no move counts as a tap and selects the layer.
        touch((View) layer, MotionEvent.ACTION_DOWN, 1, 1);
        touch((View) layer, MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    static void tool(Activity editor, ActionTools tool) {
        RecyclerView list = editor.findViewById(R.id.tools_list);
        ActionToolsAdapter adapter = (ActionToolsAdapter) list.getAdapter();
        // The adapter holds the tools for the current selection, so the tool must be searched for
        // each time.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == tool) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // the row is scrolled into view and the layout run first.
                list.scrollToPosition(i);
                idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        fail("no " + tool + " in the tool list");
    }

    /** Saves and returns the name of the only saved card. */
    static String save(Activity editor) {
        // Save writes the card's files and finishes the editor; since reset emptied the folder,
        // exactly one front JSON must exist afterwards.
        click(editor, R.id.btn_save);
        String[] fronts = Constant.getSavedFileLocation().list((dir, name) -> name.startsWith("front_") && name.endsWith(".json"));
        assertEquals(1, fronts.length);
        // Strips the prefix and suffix, e.g. front_Modern_x.json gives Modern_x.
        return fronts[0].substring("front_".length(), fronts[0].length() - ".json".length());
    }

    /** Where a layer shows: its frame once it has drawn itself, as a text lays itself out then. */
    static Rect shown(TemplateView layer) {
        View view = (View) layer;
        // Drawing into a throwaway 1 by 1 bitmap makes the layer lay itself out; only the bounds
        // read afterwards matter.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    static Bitmap savedImage(String file) {
        // decodeFile returns null when the file is missing.
        return BitmapFactory.decodeFile(new File(Constant.getSavedFileLocation(), file).getPath());
    }

    @Test
    public void opensATemplateWithTheUsersDetailsSavesItAndReopensTheCard() {
        VirtualCardEditorActivity editor = openTemplate(false);
        // The logo layer now shows the user's image from shapes/images rather than the template's
        // logo.
        assertEquals("images", ((ImageTemplateView) layer(editor, 0, 0)).getPackageName());
        assertEquals("Acme", layer(editor, 0, 1).getTextValue());
        assertEquals("Ada Lovelace", layer(editor, 1, 0).getTextValue());
        // no designation given: the template's own text stays
        assertEquals("Designation", layer(editor, 1, 1).getTextValue());
        // The back's background is the bitmap named by its bgImage.
        assertNotNull(((BitmapDrawable) editor.findViewById(R.id.container_back).getBackground()).getBitmap());

        String name = save(editor);
        assertTrue(editor.isFinishing());
        // Save returns the user to the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(name.startsWith("Modern_"));
        // front_N.json is left out because save has already counted it.
        for (String file : new String[]{"front_%s.png", "back_%s.png", "back_%s.json", "thumbnail_%s.png", "undoredo_%s.json"}) {
            assertTrue(file, new File(Constant.getSavedFileLocation(), String.format(file, name)).isFile());
        }

        VirtualCardEditorActivity saved = openSaved(name);
        assertEquals("images", ((ImageTemplateView) layer(saved, 0, 0)).getPackageName());
        assertTrue(((ImageTemplateView) layer(saved, 0, 0)).getImageWidth() > 0);
        assertEquals("Acme", layer(saved, 0, 1).getTextValue());
        // The reopened text sits at the template place 200,100.
        assertEquals(200, margins(layer(saved, 0, 1))[0]);
        assertEquals(100, margins(layer(saved, 0, 1))[1]);
        assertEquals("Ada Lovelace", layer(saved, 1, 0).getTextValue());
        assertEquals("Designation", layer(saved, 1, 1).getTextValue());
    }

    @Test
    public void undoAndRedoWorkOnTheFaceShown() {
        VirtualCardEditorActivity editor = openTemplate(false);
        View undo = editor.findViewById(R.id.btn_undo);
        TemplateView text = layer(editor, 0, 1);
        // drag: MOVE on the front
        touch((View) text, MotionEvent.ACTION_DOWN, 100, 100);
        touch((View) text, MotionEvent.ACTION_MOVE, 130, 120);
        touch((View) text, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(230, margins(text)[0]);

        click(editor, R.id.btn_flip);
        // VIEW_MODE 1 is the back; its history is still empty, so undo starts disabled.
        assertEquals(1, VirtualCardEditorActivity.VIEW_MODE);
        assertFalse(undo.isEnabled());
        tap(layer(editor, 1, 1));
        click(editor, R.id.btn_delete);
        assertEquals(1, face(editor, 1).getViewList().size());
        tool(editor, ActionTools.TEXT);
        assertEquals("Add Text", layer(editor, 1, 1).getTextValue());

        // Undo first removes the added text, leaving one layer, then restores the deleted
        // designation.
        click(editor, R.id.btn_undo);
        assertEquals(1, face(editor, 1).getViewList().size());
        click(editor, R.id.btn_undo);
        assertEquals("Designation", layer(editor, 1, 1).getTextValue());
        assertFalse(undo.isEnabled());
        click(editor, R.id.btn_redo);
        assertEquals(1, face(editor, 1).getViewList().size());
        click(editor, R.id.btn_redo);
        assertEquals("Add Text", layer(editor, 1, 1).getTextValue());

        click(editor, R.id.btn_flip);
        // The front keeps its own history, so flipping back re-enables undo for the drag.
        assertTrue(undo.isEnabled());
        click(editor, R.id.btn_undo);
        // Undo returns the text to 200,100 and redo moves it back to 230,120.
        assertEquals(200, margins(text)[0]);
        assertEquals(100, margins(text)[1]);
        click(editor, R.id.btn_redo);
        assertEquals(230, margins(text)[0]);
        assertEquals(120, margins(text)[1]);
    }

    @Test
    public void historyIsKeptAcrossSaveAndReopen() {
        VirtualCardEditorActivity editor = openTemplate(false);
        tap(layer(editor, 0, 1));
        tool(editor, ActionTools.MOVE);
        // MOVE RIGHT shifts the text 8 pixels, from 200 to 208; the alignment change is recorded
        // after it.
        editor.findViewById(R.id.panels).findViewWithTag("MOVE").findViewWithTag("RIGHT").performClick();
        tool(editor, ActionTools.ALIGNMENT);
        editor.findViewById(R.id.panels).findViewWithTag("ALIGNMENT").findViewWithTag("CENTER").performClick();

        VirtualCardEditorActivity saved = openSaved(save(editor));
        TemplateView text = layer(saved, 0, 1);
        // After reopening, undo reverses the steps in order: the alignment goes back to LEFT
        // first, then the move back to 200.
        assertEquals("CENTER", text.getTextJustification());
        assertEquals(208, margins(text)[0]);
        click(saved, R.id.btn_undo);
        assertEquals("LEFT", text.getTextJustification());
        click(saved, R.id.btn_undo);
        assertEquals(200, margins(text)[0]);
        click(saved, R.id.btn_redo);
        assertEquals(208, margins(text)[0]);
    }

    @Test
    public void aSavedCardIsSavedOverItself() {
        String name = save(openTemplate(false));
        VirtualCardEditorActivity saved = openSaved(name);
        tool(saved, ActionTools.TEXT);
        // Saving a reopened card keeps its name instead of adding a second card.
        assertEquals(name, save(saved));
        // Six files make up one card: front and back PNG and JSON, the thumbnail and the undo-redo
        // file.
        assertEquals(6, Constant.getSavedFileLocation().list().length);
        // The text added after reopening is the front's third layer.
        assertEquals("Add Text", layer(openSaved(name), 0, 2).getTextValue());
    }

    @Test
    public void aLockedTemplateIsSavedWithTheWatermarkOnItsSharedCopy() {
        for (boolean paid : new boolean[]{false, true}) {
            // Each pass resets, so save finds exactly one card again.
            reset();
            String image = "front_" + save(openTemplate(paid)) + ".png";
            Bitmap own = BitmapFactory.decodeFile(new File(Constant.getSavedFileLocation(), image).getPath());
            Bitmap shared = BitmapFactory.decodeFile(new File(CommonUtil.getRootDirectory(RuntimeEnvironment.getApplication()), image).getPath());
            // The copy in the shared root directory differs from the card's own image only when
            // the template is paid.
            assertEquals(paid, !own.sameAs(shared));
        }
    }

    @Test
    public void backAsksOnlyWhenThereAreUnsavedChanges() {
        VirtualCardEditorActivity editor = openTemplate(false);
        // With no changes since opening, back finishes the editor without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            editor = openTemplate(false);
            tool(editor, ActionTools.TEXT);
            // the first back drops the new text's selection
            editor.onBackPressed();
            editor.onBackPressed();
            assertFalse(editor.isFinishing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            assertTrue(editor.isFinishing());
            // discard leaves no card, save leaves one
            assertEquals(button == DialogInterface.BUTTON_NEUTRAL ? 6 : 0, Constant.getSavedFileLocation().list().length);
        }
    }

    // Layers keep their place and size when a card is made, saved, reopened and saved again.

    @Test
    public void aNewCardShowsEachTextWholeAtItsTemplatePlace() {
        VirtualCardEditorActivity editor = openTemplate(false);
        // the back's column at x=30: "Ada Lovelace" and "Designation"
        Rect name = shown(layer(editor, 1, 0));
        Rect designation = shown(layer(editor, 1, 1));
        assertEquals(name.left, designation.left);
        // The int arguments go to the double overload, so 2 is a tolerance in pixels.
        assertEquals(30, name.left, 2);
        assertEquals(200, shown(layer(editor, 0, 1)).left, 2);
    }

    @Test
    public void aReopenedCardShowsAndSavesItsTextsWhereTheyWere() {
        VirtualCardEditorActivity editor = openTemplate(false);
        Rect company = shown(layer(editor, 0, 1));
        Rect name = shown(layer(editor, 1, 0));
        String card = save(editor);
        Bitmap front = savedImage("front_" + card + ".png");
        Bitmap back = savedImage("back_" + card + ".png");

        VirtualCardEditorActivity saved = openSaved(card);
        // The reopened texts lay out to the same rectangles as when first opened.
        assertEquals(company, shown(layer(saved, 0, 1)));
        assertEquals(name, shown(layer(saved, 1, 0)));
        save(saved);
        // Saving again without changes gives pixel-identical images for both faces.
        assertTrue(front.sameAs(savedImage("front_" + card + ".png")));
        assertTrue(back.sameAs(savedImage("back_" + card + ".png")));
    }

    @Test
    public void aReopenedLogoKeepsItsSize() {
        VirtualCardEditorActivity editor = openTemplate(false);
        // The width is the template's 80 even though the PNG is 40 pixels wide.
        assertEquals(80, ((ImageTemplateView) layer(editor, 0, 0)).getImageWidth());
        ImageTemplateView logo = (ImageTemplateView) layer(openSaved(save(editor)), 0, 0);
        assertEquals(80, logo.getImageWidth());
        assertEquals(80, logo.getImageHeight());
        assertEquals(20, margins(logo)[0]);
    }

    @Test
    public void undoThenRedoOfANewTextKeepsItsPlace() {
        VirtualCardEditorActivity editor = openTemplate(false);
        tool(editor, ActionTools.TEXT);
        Rect added = shown(layer(editor, 0, 2));
        click(editor, R.id.btn_undo);
        click(editor, R.id.btn_redo);
        // Redo puts the re-added text at the same rectangle it had before undo.
        assertEquals(added, shown(layer(editor, 0, 2)));
    }

    @Test
    public void aTemplateImageWithADigitNameAndNoOpacityOpensShown() {
        // The layerTemplate '2' is not one of the detail keys, and there are no width, height,
        // opacity or zoom, so the template image and the defaults are used.
        VirtualCardEditorActivity editor = openTemplate(false, "{'type':'shape','layerTemplate':'2','name':'logo.png','category':'Modern','packageName':'ct_09','x':20,'y':20}");
        ImageTemplateView image = (ImageTemplateView) layer(editor, 0, 0);
        assertTrue(image.getImageWidth() > 0);
        // A missing opacity opens as fully opaque, 100.
        assertEquals(100, image.getOpacity());
    }

    @Test
    public void anAllCapsTextShowsWholeInCapitals() {
        // Three texts: ACME written in capitals, Acme with ALLCAPS set, and Acme with no case set,
        // at y 20, 100 and 180.
        VirtualCardEditorActivity editor = openTemplate(false, "{'type':'text','text':'ACME','zoom':40,'x':20,'y':20},"
                + "{'type':'text','text':'Acme','textCapitalization':'ALLCAPS','zoom':40,'x':20,'y':100},"
                + "{'type':'text','text':'Acme','zoom':40,'x':20,'y':180}");
        int width = shown(layer(editor, 0, 0)).width();
        // The ALLCAPS text takes the width of the text written in capitals, so it is laid out in
        // its capital form.
        assertEquals(width, shown(layer(editor, 0, 1)).width());
        layer(editor, 0, 2).setTextCase("ALLCAPS");
        assertEquals(width, shown(layer(editor, 0, 2)).width());
        // The width is kept after save and reopen.
        assertEquals(width, shown(layer(openSaved(save(editor)), 0, 1)).width());
    }

    @Test
    public void aSelectedLayerPutAboveAnotherStaysSelected() {
        VirtualCardEditorActivity editor = openTemplate(false);
        TemplateView logo = layer(editor, 0, 0);
        tap(logo);
        // Moves the logo from index 0 to index 1 while it is selected.
        face(editor, 0).changeZOrder(0, 1);
        assertSame(logo, face(editor, 0).getSelectedView());
        assertTrue(logo.getFocus());
    }

    @Test
    public void aSaveThatCannotWriteTheSharedImageLeavesTheEditorOpen() throws IOException {
        VirtualCardEditorActivity editor = openTemplate(false);
        // The shared root directory is emptied and removed so that a plain file can take its
        // place.
        File shared = new File(CommonUtil.getRootDirectory(editor));
        for (File file : shared.listFiles()) {
            file.delete();
        }
        shared.delete();
        // a file where the folder should be: no image can be written there
        assertTrue(shared.createNewFile());
        click(editor, R.id.btn_save);
        // The failed save leaves the editor open.
        assertFalse(editor.isFinishing());
        // The file is removed so later tests can write the shared folder again.
        shared.delete();
    }
}
