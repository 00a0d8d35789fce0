/*
 * Exercises each editing tool on the template that EditorTest.openTemplate builds, reusing its
 * static helpers for clicks, taps, the tool list and layer lookup. setUp resets the shared state
 * and opens a fresh free template for each test, held in editor. Most tests select a layer by
 * tapping it, open a tool, act on the panel, seek bar, palette or dialog that tool shows, and
 * check the layer; then they undo one step per change and check the opened values return. Some
 * save and reopen to check a change survives, and the font tests first unpack the bundled fonts by
 * running the splash activity.
 */
package com.xl.apps.business.card.creator;

import static com.xl.apps.business.card.creator.EditorTest.click;
import static com.xl.apps.business.card.creator.EditorTest.face;
import static com.xl.apps.business.card.creator.EditorTest.idle;
import static com.xl.apps.business.card.creator.EditorTest.layer;
import static com.xl.apps.business.card.creator.EditorTest.margins;
import static com.xl.apps.business.card.creator.EditorTest.tap;
import static com.xl.apps.business.card.creator.EditorTest.tool;
import static com.xl.apps.business.card.creator.EditorTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.component.cropping.CropActivity;
import com.xl.apps.business.card.creator.component.verticalseekbar.CustomSeekBar;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.SplashActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;
import com.xl.apps.business.card.creator.view.adapter.ActionToolsAdapter;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.apps.business.card.creator.view.widgets.ImageTemplateView;
import com.xl.apps.business.card.creator.view.widgets.TextTemplateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's tools, each on a template as the app opens it: the layer changes or is added, and
 * undo restores it; and the tool list following the selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * Replaced in setUp for each test, so no test sees another's edits.
     */
    private VirtualCardEditorActivity editor;

    @Before
    public void setUp() {
        EditorTest.reset();
        editor = EditorTest.openTemplate(false);
    }

    private ArrayList<ActionTools> tools() {
        // Copies the adapter's items into a list so they can be compared with the lists
        // ActionTools builds.
        ActionToolsAdapter adapter = (ActionToolsAdapter) ((RecyclerView) editor.findViewById(R.id.tools_list)).getAdapter();
        ArrayList<ActionTools> tools = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tools.add(adapter.getItem(i));
        }
        return tools;
    }

    private void undo() {
        click(editor, R.id.btn_undo);
    }

    /** Drags the seek bar's thumb from the layer's value start to a fraction of the bar. */
    private void seek(ActionTools tool, float start, float to) {
        tool(editor, tool);
        CustomSeekBar bar = editor.findViewById(R.id.seek_bar);
        // The thumb bitmap's half width minus 20 is the bar's padding on each side; the track that
        // maps to the range is the bar width minus both paddings.
        int padding = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.seek_thumb_normal)).getBitmap().getWidth() / 2 - 20;
        float width = bar.getWidth() - 2 * padding;
        // Puts the finger where the layer's current value sits: start's place within the tool's
        // range, scaled onto the track. The text test drags RESIZE from 40 to the end of the track
        // and expects zoom 400.
        int from = (int) (padding + (start - tool.getProgressMin()) / (tool.getProgressMax() - tool.getProgressMin()) * width);
        touch(bar, MotionEvent.ACTION_DOWN, from, 1);
        // to is a fraction of the track from 0 to 1, not a value: 0.5 on ROTATE gives 180 degrees.
        touch(bar, MotionEvent.ACTION_MOVE, (int) (padding + to * width), 1);
        touch(bar, MotionEvent.ACTION_UP, (int) (padding + to * width), 1);
        idle();
    }

    private void panelButton(String panel, String button) {
        // Each panel is tagged with its tool's name and each of its buttons with its action, e.g.
        // MOVE and DOWN.
        editor.findViewById(R.id.panels).findViewWithTag(panel).findViewWithTag(button).performClick();
        idle();
    }

    private void pickFirst() {
        ((RecyclerView) editor.findViewById(R.id.panel_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** Unpacks the fonts as the splash does on first launch; returns the front's text. */
    private TextTemplateView unpackFonts() {
        // Running the splash unpacks the fonts the font list offers; the editor opened in setUp is
        // still used afterwards.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return (TextTemplateView) layer(editor, 0, 1);
    }

    /** Opens the font list on the text and picks the font shown under that name. */
    private void pickFont(TextTemplateView text, String name) {
        tap(text);
        tool(editor, ActionTools.FONT);
        RecyclerView list = editor.findViewById(R.id.panel_list);
        // Each row is scrolled into view before its holder is read, as holders exist only for
        // laid-out rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            TextView item = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            // Matches the label shown in the list, such as Montserrat Regular, not the font file
            // name.
            if (item.getText().toString().equals(name)) {
                item.performClick();
                idle();
                return;
            }
        }
        fail("no font " + name);
    }

    private static Bitmap draw(View view) {
        // Renders the view at its own size so two text layers can be compared pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theToolListFollowsTheSelectionAndBack() {
        // With nothing selected, the list shows the container tools.
        assertEquals(ActionTools.getContainerToolsList(), tools());
        tap(layer(editor, 0, 1));
        ArrayList<ActionTools> textTools = ActionTools.getTextToolsList();
        // Selecting a text shows the text tools with BACK put first; a shape gets the shape tools
        // the same way.
        textTools.add(0, ActionTools.BACK);
        assertEquals(textTools, tools());
        tap(layer(editor, 0, 0));
        ArrayList<ActionTools> shapeTools = ActionTools.getShapesToolsList();
        shapeTools.add(0, ActionTools.BACK);
        assertEquals(shapeTools, tools());
        tool(editor, ActionTools.BACK);
        assertEquals(ActionTools.getContainerToolsList(), tools());
        // BACK returns to the container tools and drops the logo's focus.
        assertFalse(layer(editor, 0, 0).getFocus());

        tap(layer(editor, 0, 0));
        // The point 2,2 lies outside both layers, which start at 20 and 200, so touching there
        // also clears the selection.
        touch(face(editor, 0), MotionEvent.ACTION_DOWN, 2, 2);
        assertEquals(ActionTools.getContainerToolsList(), tools());
    }

    @Test
    public void textStickersSymbolsLinesPatternsAndPhotosAddLayers() {
        tool(editor, ActionTools.TEXT);
        assertEquals(3, face(editor, 0).getViewList().size());
        // The new text is the third layer and is selected at once.
        assertSame(layer(editor, 0, 2), face(editor, 0).getSelectedView());
        undo();
        assertEquals(2, face(editor, 0).getViewList().size());

        for (ActionTools shapes : new ActionTools[]{ActionTools.STICKERS, ActionTools.SYMBOLS, ActionTools.LINES, ActionTools.PATTERNS}) {
            // Each shape tool lists shapes/<tool name in lower case>, and the added layer reports
            // that folder as its package name.
            String folder = shapes.name().toLowerCase();
            EditorTest.png(new File(CommonUtil.getCategoryDirectory(), "shapes/" + folder + "/one.png"));
            tool(editor, shapes);
            pickFirst();
            ImageTemplateView added = (ImageTemplateView) layer(editor, 0, 2);
            assertEquals(folder, added.getPackageName());
            assertTrue(added.getImageWidth() > 0);
            undo();
            assertEquals(2, face(editor, 0).getViewList().size());
        }

        // With both permissions granted, IMAGES opens the document picker directly.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        tool(editor, ActionTools.IMAGES);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        // The picked photo is sent on to the crop activity.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        File photo = EditorTest.png(new File(CommonUtil.getCategoryDirectory(), "shapes/images/Images_1.png"));
        // The crop result carries the file path of the cropped image in shapes/images, which
        // becomes the layer's image name and package.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getPath())));
        idle();
        assertEquals("Images_1.png", ((ImageTemplateView) layer(editor, 0, 2)).getImageName());
        assertEquals("images", ((ImageTemplateView) layer(editor, 0, 2)).getPackageName());
    }

    @Test
    public void textToolsChangeTheTextAndUndoRestoresIt() {
        TextTemplateView text = (TextTemplateView) layer(editor, 0, 1);
        tap(text);

        tool(editor, ActionTools.EDIT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hello", text.getTextValue());
        undo();
        assertEquals("Acme", text.getTextValue());

        // The font folder is emptied and one file written, so it is the first item in the font
        // list; the test checks only the stored font name.
        File fonts = new File(Constant.FONT_DIRECTORY);
        fonts.mkdirs();
        for (File file : fonts.listFiles()) {
            file.delete();
        }
        CommonUtil.writeJsonToPath(new File(fonts, "Editor_Font.ttf").getPath(), "not a font");
        tap(text);
        tool(editor, ActionTools.FONT);
        pickFirst();
        assertEquals("Editor_Font.ttf", text.getFontName());
        undo();
        // The text opened with an empty font name, which undo restores.
        assertEquals("", text.getFontName());

        tap(text);
        tool(editor, ActionTools.COLOR);
        ((ViewGroup) editor.findViewById(R.id.color_palette)).getChildAt(6).performClick();
        assertEquals(Constant.COLORS_DEFAULT[6], text.getFGColor());
        undo();
        assertEquals(0xFF000000, text.getFGColor());

        tap(text);
        tool(editor, ActionTools.ALIGNMENT);
        panelButton("ALIGNMENT", "CENTER");
        assertEquals("CENTER", text.getTextJustification());
        undo();
        assertEquals("LEFT", text.getTextJustification());

        tap(text);
        tool(editor, ActionTools.MOVE);
        // DOWN moves the text 8 pixels, from 100 to 108.
        panelButton("MOVE", "DOWN");
        assertEquals(108, margins(text)[1]);
        undo();
        assertEquals(100, margins(text)[1]);

        tap(text);
        // Each drag is one history step, so the five changes below need five undos: zoom 40 to
        // 400, rotation 0 to 360, opacity 100 to 0, letter space 1 to 50 and line space 0 to 50.
        seek(ActionTools.RESIZE, 40, 1);
        assertEquals(400f, text.getZoom(), 0);
        seek(ActionTools.ROTATE, 0, 1);
        assertEquals(360f, text.getRotationAngle(), 0);
        seek(ActionTools.OPACITY, 100, 0);
        assertEquals(0, text.getOpacity());
        seek(ActionTools.LETTER_SPACE, 1, 1);
        assertEquals(50f, text.getLetterSpace(), 0);
        seek(ActionTools.LINE_SPACE, 0, 1);
        assertEquals(50f, text.getLineSpace(), 0);
        undo();
        undo();
        undo();
        undo();
        undo();
        assertEquals(40f, text.getZoom(), 0);
        assertEquals(0f, text.getRotationAngle(), 0);
        assertEquals(100, text.getOpacity());
        assertEquals(1f, text.getLetterSpace(), 0);
        assertEquals(0f, text.getLineSpace(), 0);
    }

    @Test
    public void shapeToolsChangeTheImageAndUndoRestoresIt() {
        ImageTemplateView image = (ImageTemplateView) layer(editor, 0, 0);
        int width = image.getImageWidth();
        tap(image);

        tool(editor, ActionTools.COLOR);
        ((ViewGroup) editor.findViewById(R.id.color_palette)).getChildAt(6).performClick();
        assertEquals(Constant.COLORS_DEFAULT[6], image.getFGColor());
        // Colouring the shape sets its colour mode, which undo turns off again.
        assertTrue(image.isColor());
        undo();
        assertFalse(image.isColor());

        tap(image);
        tool(editor, ActionTools.MOVE);
        panelButton("MOVE", "LEFT");
        // LEFT moves the image 8 pixels, from 20 to 12.
        assertEquals(12, margins(image)[0]);
        seek(ActionTools.RESIZE, 100, 1);
        // RESIZE dragged from 100 to the end of the track makes the image four times as wide.
        assertEquals(4 * width, image.getImageWidth());
        seek(ActionTools.ROTATE, 0, 0.5f);
        assertEquals(180f, image.getRotationAngle(), 0);
        seek(ActionTools.OPACITY, 100, 0);
        assertEquals(0, image.getOpacity());
        // Four undos reverse opacity, rotation, resize and the move, in that order.
        undo();
        undo();
        undo();
        undo();
        assertEquals(20, margins(image)[0]);
        assertEquals(100, image.getOpacity());
        assertEquals(0f, image.getRotationAngle(), 0);
        assertEquals(width, image.getImageWidth());
    }

    @Test
    public void aResizedAndRotatedPatternAndARotatedTextReopenWhereTheyWere() {
        EditorTest.png(new File(CommonUtil.getCategoryDirectory(), "shapes/patterns/one.png"));
        tool(editor, ActionTools.PATTERNS);
        pickFirst();
        ImageTemplateView pattern = (ImageTemplateView) layer(editor, 0, 2);
        // The pattern is resized to half the track and rotated a quarter of the way; its margins,
        // width and angle are recorded before saving.
        seek(ActionTools.RESIZE, 100, 0.5f);
        seek(ActionTools.ROTATE, 0, 0.25f);
        int[] place = margins(pattern);
        int width = pattern.getImageWidth();
        float angle = pattern.getRotationAngle();
        tap(layer(editor, 0, 1));
        // The text is rotated the same way to check a text's angle survives too.
        seek(ActionTools.ROTATE, 0, 0.25f);
        float textAngle = layer(editor, 0, 1).getRotationAngle();

        VirtualCardEditorActivity saved = EditorTest.openSaved(EditorTest.save(editor));
        ImageTemplateView reopened = (ImageTemplateView) layer(saved, 0, 2);
        assertArrayEquals(place, margins(reopened));
        assertEquals(width, reopened.getImageWidth());
        assertEquals(angle, reopened.getRotationAngle(), 0);
        assertEquals(textAngle, layer(saved, 0, 1).getRotationAngle(), 0);
    }

    @Test
    public void aPickedFontSurvivesSaveAndReopen() {
        TextTemplateView text = unpackFonts();
        pickFont(text, "Montserrat Regular");
        String font = text.getFontName();
        TextTemplateView reopened = (TextTemplateView) layer(EditorTest.openSaved(EditorTest.save(editor)), 0, 1);
        assertEquals(font, reopened.getFontName());
        // The reopened text draws pixel for pixel as the one before saving.
        assertTrue(draw(text).sameAs(draw(reopened)));
    }

    @Test
    public void aPaidFontOpensTheStoreUntilUnlockAllOrTheSubscriptionIsBought() {
        TextTemplateView text = unpackFonts();
        String font = text.getFontName();
        pickFont(text, "Roboto Black");
        // Picking a paid font with neither flag set shows the store dialog and leaves the font
        // unchanged.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IAPItemsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(font, text.getFontName());
        ShadowDialog.getLatestDialog().dismiss();

        // Either the unlock-all flag or the subscription flag lets paid fonts be picked; reset
        // clears both before the next test.
        AppConstants.isUnlockedAllLogos = true;
        pickFont(text, "Roboto Black");
        assertEquals("Roboto_Black.ttf", text.getFontName());
        AppConstants.isUnlockedAllLogos = false;
        AppConstants.isSubscribed = true;
        pickFont(text, "Roboto Regular");
        assertEquals("Roboto_Regular.ttf", text.getFontName());
    }

    @Test
    public void aShapeWhoseFileIsGoneStillResizes() {
        ImageTemplateView logo = (ImageTemplateView) layer(editor, 0, 0);
        int width = logo.getImageWidth();
        // The user logo's file is deleted after the layer has loaded it.
        new File(CommonUtil.getCategoryDirectory(), "shapes/images/mine.png").delete();
        tap(logo);
        seek(ActionTools.RESIZE, 100, 1);
        // Resizing still works, scaling the width four times as in the shape tools test.
        assertEquals(4 * width, logo.getImageWidth());
    }
}
