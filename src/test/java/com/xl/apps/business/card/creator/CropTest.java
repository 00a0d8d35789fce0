/*
 * Checks the crop screen end to end. A picked image is written to the cache and CropActivity is
 * started with its URI. A shape is chosen, crop_done is pressed, and the file named by the result
 * intent is decoded so its size and pixels can be checked. Native graphics mode makes bitmaps hold
 * real pixels, which the colour checks need. The last test feeds a file that does not exist and
 * checks how each failed try is reported.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.xl.apps.business.card.creator.component.cropping.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /**
     * Crops a 200x100 image, red on the left half and blue on the right, with the starting crop
     * area: the centred 80x80 square.
     */
    private Bitmap crop(int shapeButton) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.RED);
        // clipRect limits the second fill to x 100..199, so the left half stays red and the right
        // half turns blue.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        File imageFile = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(context, CropActivity.class).putExtra("uri", Uri.fromFile(imageFile));
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        Activity activity = controller.get();
        // Idling lets the screen finish loading the image before a shape is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(shapeButton).performClick();
        // The buttons take one click per frame
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow is taken before destroy, and the result code and intent are read from it
        // afterwards.
        ShadowActivity shadow = shadowOf(activity);
        controller.destroy();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent's data is a file URI, and its path holds the cropped image.
        try (FileInputStream in = new FileInputStream(shadow.getResultIntent().getData().getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void rectangleKeepsEveryPixelOfTheArea() throws IOException {
        // The 80x80 square centred in 200x100 spans x 60..139 and y 10..89. Crop columns 0..39 are
        // therefore red and 40..79 blue: (1,1) maps to x 61, which is red, and (78,78) maps to x
        // 138, which is blue.
        Bitmap cropped = crop(R.id.rect_shape);
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(1, 1));
        assertEquals(Color.BLUE, cropped.getPixel(78, 78));
    }

    @Test
    public void ovalLeavesTheCornersTransparent() throws IOException {
        // The oval fills the square's width and height but not its corners, so (1,1) and (78,78)
        // fall outside it. Point (20,40) maps to x 80, which is red, and (60,40) maps to x 120,
        // which is blue; both lie inside the oval.
        Bitmap cropped = crop(R.id.circle_shape);
        assertEquals(80, cropped.getWidth());
        assertEquals(Color.TRANSPARENT, cropped.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, cropped.getPixel(78, 78));
        assertEquals(Color.RED, cropped.getPixel(20, 40));
        assertEquals(Color.BLUE, cropped.getPixel(60, 40));
    }

    @Test
    public void failedCropClosesItsDialogAndSaysSoOncePerTry() {
        Context context = RuntimeEnvironment.getApplication();
        // The URI points to a file that is never written, so every crop attempt fails.
        Intent intent = new Intent(context, CropActivity.class).putExtra("uri", Uri.fromFile(new File(context.getCacheDir(), "missing.png")));
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        Activity activity = controller.get();
        // Two tries show each failure is handled alike: the progress dialog is closed, the toast
        // count grows by exactly one per try, and the activity stays open for another attempt.
        for (int tries = 1; tries <= 2; tries++) {
            int toasts = ShadowToast.shownToastCount();
            activity.findViewById(R.id.crop_done).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Crop Failed. Try Again.", ShadowToast.getTextOfLatestToast());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
        assertFalse(activity.isFinishing());
        controller.destroy();
    }
}
