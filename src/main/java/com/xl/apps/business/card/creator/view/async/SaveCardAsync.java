/*
 * Saves a business card and writes each of its faces as PNG images, with a progress dialog shown
 * while the work runs. doInBackground first stores the card data through LogoUtils.saveData, which
 * returns a file name. It then calls onProgressUpdate directly instead of through publishProgress,
 * so the drawing and file writing run on the worker thread. That method draws each
 * TemplateContainer into a bitmap. It writes one copy to Constant.getSavedFileLocation() and a
 * second copy to the root directory, and the second copy is watermarked when the card is locked.
 * Any write failure sets mIsFailed, which makes the task return an empty name. The dialog is then
 * dismissed and the success listener is skipped.
 */
package com.xl.apps.business.card.creator.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.LogoUtils;
import com.xl.apps.business.card.creator.view.widgets.TemplateContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class SaveCardAsync extends AsyncTask<Void, String, String> {

    Context mContext;
    TemplateContainer[] mTemplateContainers;
    JSONObject[] mJsonObject;
    boolean mIsLocked;
    boolean mIsOverWrite;
    SaveCardListener saveCardListener;
    /**
     * Set only inside onProgressUpdate and read by doInBackground after that call returns on the
     * same thread.
     */
    boolean mIsFailed;

    public SaveCardAsync(Context context, TemplateContainer[] templateContainers, JSONObject[] jsonObject, boolean isLocked, boolean isOverWrite) {
        mContext = context;
        mTemplateContainers = templateContainers;
        mJsonObject = jsonObject;
        mIsLocked = isLocked;
        mIsOverWrite = isOverWrite;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CommonUtil.showProgressDialog(mContext, mContext.getResources().getString(R.string.txt_progress_loading));
    }

    public void setSaveCardListener(SaveCardListener saveCardListener) {
        this.saveCardListener = saveCardListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The name returned by saveData is also used as the image file name, one per face.
        // An empty name is a failed save: there are no files to draw the faces to.
        String fileName = LogoUtils.saveData(mContext, mTemplateContainers, mJsonObject, mIsLocked, mIsOverWrite);
        if (!fileName.isEmpty()) {
            // Two names are passed: the saved name, and the same name with its first
            // FILE_NAME_PRE[0] match replaced by FILE_NAME_PRE[1]. onProgressUpdate reads
            // values[i] for each container, so there can be at most two containers. Container 0 is
            // written under the first name and container 1 under the second.
            onProgressUpdate(fileName, fileName.replaceFirst(Constant.FILE_NAME_PRE[0], Constant.FILE_NAME_PRE[1]));
        }

        // A save that produced a name but failed while writing images still reports as failed.
        return mIsFailed ? "" : fileName;
    }

    @Override
    protected void onPostExecute(String fileName) {
        super.onPostExecute(fileName);
        CommonUtil.dismissProgressDialog();
        // The listener must be set before the task runs; it is called, on success only, without
        // a null check.
        if (!fileName.isEmpty()) {
            saveCardListener.onSavedSuccess(fileName);
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // All three arrays are sized by the container count, so index i refers to the same face in
        // each of them.
        Bitmap[] bitmaps = new Bitmap[mTemplateContainers.length];
        File imgFile = null;
        File[] savedFile = new File[mTemplateContainers.length];

        for (int i = 0; i < mTemplateContainers.length; i++) {
            Log.d("In the Loop", "In the Loop");

            // The bitmap takes the container's current width and height, so the container must
            // already be laid out. Android rejects a width or height of zero.
            bitmaps[i] = Bitmap.createBitmap(mTemplateContainers[i].getWidth(), mTemplateContainers[i].getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmaps[i]);

            // For a transparent card, the container's own background is set to transparent so the
            // PNG keeps its alpha. This changes the container itself, not just the image.
            // Otherwise the canvas is first filled with the card's background color.
            if (mTemplateContainers[i].isTransparent()) {
                mTemplateContainers[i].setBackgroundColor(Color.TRANSPARENT);
                mTemplateContainers[i].draw(canvas);
            } else {
                canvas.drawColor(mTemplateContainers[i].getBGColor());
                mTemplateContainers[i].draw(canvas);
            }

            try {


                File imgDir = Constant.getSavedFileLocation();

                bitmaps[i] = Bitmap.createBitmap(bitmaps[i], 0, 0, bitmaps[i].getWidth(), bitmaps[i].getHeight());

                // The first copy goes to the saved-file location, and any existing file with that
                // name is deleted first.
                imgFile = new File(imgDir, values[i]);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                try (FileOutputStream fOut = new FileOutputStream(imgFile)) {
                    bitmaps[i].compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }

                Log.d("SavedImgFile", imgFile.getAbsolutePath() + " : adfa");

                // The second copy uses the same name in the root directory. Its File is also kept
                // for the gallery refresh.
                savedFile[i] = new File(CommonUtil.getRootDirectory(mContext), values[i]);
                // The watermark is added after the first copy has been written, so only the
                // root-directory copy carries it.
                if (mIsLocked) {

                    bitmaps[i] = Constant.addWaterMark(mContext, bitmaps[i]);

                }

                if (savedFile[i].exists()) {
                    savedFile[i].delete();
                }

                try (FileOutputStream savedFileOut = new FileOutputStream(savedFile[i])) {
                    bitmaps[i].compress(Bitmap.CompressFormat.PNG, 100, savedFileOut);
                    savedFileOut.flush();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mIsFailed = true;
            } catch (IOException e) {
                e.printStackTrace();
                mIsFailed = true;
            }
        }

        //GALLERY REFRESH
        if (!mIsFailed) {
            // The gallery is refreshed with the root-directory copies only when every face was
            // written.
            Constant.refreshGallery(mContext, savedFile);
        }

    }

    public interface SaveCardListener {
        void onSavedSuccess(String s);
    }
}
