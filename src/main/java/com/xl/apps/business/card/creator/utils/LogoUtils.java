/*
 * Saves two rendered TemplateContainers along with their JSON documents. saveData builds file
 * names from each document's title and type, then writes both documents and an undo/redo file into
 * the saved-files folder. It renders each container into a bitmap, writes that bitmap both there
 * and into the root directory, then makes a reduced thumbnail of the first image and passes the
 * root-directory copies to refreshGallery. Rendering changes the background colour of transparent
 * containers. The name arrays have two slots, so the method assumes two JSON documents and at most
 * two containers.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.view.widgets.TemplateContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoUtils {

    /**
     * Writes both JSON documents, the undo/redo file, both images in two folders and a thumbnail
     * of the first image. Returns the first image name, or "" on an IO or JSON error.
     */
    public static String saveData(Context context, TemplateContainer[] mainLogo,
                                  JSONObject[] mainLogoJson, boolean isLocked, boolean overWrite) {
        Log.d("IsLocked", " " + isLocked);
        String[] fileNameStr = new String[2];
        try {
            String[] jsonFileNameStr = new String[2];
            String thumbnailName = "";
            String undoRedoFileName = "";
            String extension = "";
            String currentTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
            // Each pass sets the names for its own index, but extension, thumbnailName and
            // undoRedoFileName are overwritten, so they come from the last document. With title
            // Acme, type png and time 12345, a new save gives FILE_NAME_PRE[i] + Acme_12345.png.
            // With overWrite, the _12345 part is dropped, so the same files are replaced.
            for (int i = 0; i < mainLogoJson.length; i++) {
                String logoName = mainLogoJson[i].getString("title");
                extension = "." + mainLogoJson[i].getString("type");
                if (!overWrite) {
                    fileNameStr[i] = Constant.FILE_NAME_PRE[i] + logoName + "_" + currentTime
                            + extension;
                    thumbnailName = "thumbnail_" + logoName + "_" + currentTime + extension;
                    jsonFileNameStr[i] = Constant.FILE_NAME_PRE[i] + logoName + "_" + currentTime + ".json";
                    undoRedoFileName = "undoredo_" + logoName + "_" + currentTime + ".json";
                } else {
                    jsonFileNameStr[i] = Constant.FILE_NAME_PRE[i] + logoName + ".json";
                    fileNameStr[i] = Constant.FILE_NAME_PRE[i] + logoName + extension;
                    thumbnailName = "thumbnail_" + logoName + extension;
                    undoRedoFileName = "undoredo_" + logoName + ".json";
                }
            }
            File folder = Constant.getSavedFileLocation();
            // Runs exactly twice, so mainLogoJson must hold two documents. An existing file is
            // deleted first, and try-with-resources closes the writer even if the write fails. An
            // IOException goes to the outer catch, which returns "".
            for (int i = 0; i < 2; i++) {
                File file = new File(folder, jsonFileNameStr[i]);
                if (file.exists()) {
                    file.delete();
                }
                try (FileWriter json = new FileWriter(file)) {
                    json.write(mainLogoJson[i].toString());
                }
            }
            File undoRedo = new File(folder, undoRedoFileName);
            // UndoRedoUtil writes the undo/redo state. Its result is only logged, so a failure
            // here does not stop the save.
            Log.d("UndoRedoStatus", "" + UndoRedoUtil.saveUndoRedo(undoRedo));
            Bitmap[] tempBitmap = new Bitmap[mainLogo.length];
            File[] bitmapFile = new File[mainLogo.length];
            for (int i = 0; i < mainLogo.length; i++) {
                Log.d("In the Loop", "In the Loop");
                tempBitmap[i] = Bitmap.createBitmap(mainLogo[i].getWidth(),
                        mainLogo[i].getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvasTemp = new Canvas(tempBitmap[i]);
                // The format follows the last JSON document's type: .png keeps alpha, and any
                // other type is written as JPEG.
                boolean isPng = extension.equalsIgnoreCase(".png");
                // JPEG has no alpha channel, so a transparent container gets a white background
                // instead. A non-transparent container has its own colour painted on the canvas
                // before drawing. Setting the background colour changes the live view, not just
                // this copy.
                if (mainLogo[i].isTransparent()) {
                    if (isPng) {
                        mainLogo[i].setBackgroundColor(Color.TRANSPARENT);
                        mainLogo[i].draw(canvasTemp);
                    } else {
                        mainLogo[i].setBackgroundColor(Color.WHITE);
                        mainLogo[i].draw(canvasTemp);
                    }
                } else {
                    canvasTemp.drawColor(mainLogo[i].getBGColor());
                    mainLogo[i].draw(canvasTemp);
                }
                try {
                    tempBitmap[i] = Bitmap.createBitmap(tempBitmap[i], 0, 0,
                            tempBitmap[i].getWidth(), tempBitmap[i].getHeight());
                    File file = new File(folder, fileNameStr[i]);
                    if (file.exists()) {
                        file.delete();
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        tempBitmap[i].compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }
                    Log.d("SavedImgFile", file.getAbsolutePath() + " : adfa");
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
                // A second copy goes to the root directory. These File objects are the ones later
                // passed to refreshGallery.
                bitmapFile[i] = new File(CommonUtil.getRootDirectory(context), fileNameStr[i]);
                try {
                    File file = bitmapFile[i];
                    if (file.exists()) {
                        file.delete();
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        tempBitmap[i].compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
                try {
                    // The bitmap is released after both writes, which is why the thumbnail below
                    // decodes the first image back from the saved file.
                    tempBitmap[i].recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Thumbnail errors of any kind are caught and only printed, so the save still returns
            // the image name even without a thumbnail.
            try {
                Bitmap fullBitmap = BitmapFactory.decodeFile(folder.getAbsolutePath()
                        + File.separator + fileNameStr[0]);
                // Divides both sides by 2.5 and truncates, so a 1000x601 image becomes 400x240.
                Bitmap bitmap = CommonUtil.resizeBitmap(fullBitmap,
                        (int) (fullBitmap.getWidth() / 2.5), (int) (fullBitmap.getHeight() / 2.5));
                File imageFile = new File(folder, thumbnailName);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    // PNG is lossless, so the quality argument of 0 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constant.refreshGallery(context, bitmapFile);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // On success, callers get the first image's file name.
        return fileNameStr[0];
    }

}
