/*
 * Lists the entries of one sticker package folder on a background thread and turns each entry into
 * a StickersVO. The folder path is the category directory, then the fixed category "shapes", then
 * the package name given to the constructor. onPostExecute hands the list to the listener on the
 * UI thread. The listener is called without a null check, so setOnLoadStickersListener must be
 * called before the task is executed.
 */
package com.xl.apps.business.card.creator.view.async;

import android.content.Context;
import android.os.AsyncTask;

import com.xl.apps.business.card.creator.model.vo.StickersVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;

public class LoadStickers extends AsyncTask<String, Void, ArrayList<StickersVO>> {

    LoadStickersListener loadStickersListener;

    String packageName;
    /**
     * Used both as a folder in the path and as the category stored on every item, so the two
     * always match.
     */
    String categoryName = "shapes";
    private Context mContext;

    /**
     * Constructor
     *
     * @param context
     * @param packageName
     */
    public LoadStickers(Context context, String packageName) {
        this.mContext = context;
        this.packageName = packageName;

    }

    public void setOnLoadStickersListener(LoadStickersListener loadStickersListener) {
        this.loadStickersListener = loadStickersListener;
    }

    @Override
    protected ArrayList<StickersVO> doInBackground(String... params) {

        ArrayList<StickersVO> stickerList = new ArrayList<StickersVO>();

        File dir = new File(CommonUtil.getCategoryDirectory()
                + File.separator + categoryName + File.separator + packageName);
        // listFiles returns null when the folder does not exist, is not a directory, or cannot be
        // read. Every entry it returns becomes an item, including subfolders, in whatever order
        // the file system gives.
        File[] fList = dir.listFiles();

        // A missing folder yields an empty list, not a failure.
        if (fList != null) {

            for (File file : fList) {

                StickersVO item = new StickersVO();
                item.setCategory(categoryName);
                item.setPackageName(packageName);
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());

                stickerList.add(item);

            }
        }

        return stickerList;
    }

    @Override
    protected void onPostExecute(ArrayList<StickersVO> resultData) {
        // doInBackground never returns null, so the listener is always called, even with an empty
        // list.
        if (resultData != null) {
            loadStickersListener.onStickersLoadCompleted(resultData);
        }
    }

    public interface LoadStickersListener {
        void onStickersLoadCompleted(ArrayList<StickersVO> fullList);
    }
}
