/*
 * Runs a template package download off the UI thread. A progress dialog shows first. The
 * background step streams the zip from the server, unpacks it entry by entry, marks the matching
 * category in the master template JSON and writes that file back. It returns the unpack folder or
 * null, and the UI-thread step then dismisses the dialog and either calls the listener with that
 * folder or shows a connection toast.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a template package (BASE_URL + the relative zip path), unpacks it into
 * <categoryDir>/<categoryName>/ and records the template as UNZIPPED in the stored master
 * template, so the next visit opens it without a download.
 */
public class TemplateDownloader extends AsyncTask<String, Void, String> {

    /**
     * Status written to every category whose id equals mId once its package is unpacked.
     */
    public static final int UNZIPPED = 1;

    Context mContext;
    String mCategoryName;
    int mId;
    PackageDownloadListener mListener;

    public TemplateDownloader(Context context, String categoryName, int id) {
        mContext = context;
        mCategoryName = categoryName;
        mId = id;
    }

    public void setOnDownloadListener(PackageDownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        CommonUtil.showProgressDialog(mContext, mContext.getResources().getString(R.string.txt_progress_loading));
    }

    /**
     * Returns the folder the package was unpacked into, or null when the download failed.
     */
    @Override
    protected String doInBackground(String... filePath) {
        File categoryDir = new File(CommonUtil.getCategoryDirectory(), mCategoryName);
        HttpURLConnection urlConnection = null;
        try {
            // Only the first argument is used, appended to BASE_URL; the 30-second timeout covers
            // connecting only.
            urlConnection = (HttpURLConnection) new URL(Constant.BASE_URL + filePath[0]).openConnection();
            urlConnection.setConnectTimeout(30000);
            // Any non-200 answer returns null, which onPostExecute reports as a connection
            // problem.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            byte[] buffer = new byte[1024];
            try (ZipInputStream zipInputStream = new ZipInputStream(urlConnection.getInputStream())) {
                ZipEntry entry;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    // Entry names are resolved under the category folder, so nested paths keep
                    // their structure.
                    File file = new File(categoryDir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parents are made here as well, because a zip may list files without separate
                    // directory entries.
                    file.getParentFile().mkdirs();
                    try (OutputStream outputStream = new FileOutputStream(file)) {
                        int len;
                        // read returns -1 at the end of the current entry, so this loop writes
                        // exactly one file.
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    }
                }
            }

            // The status change is written back, pretty printed, to the same master JSON file it
            // was read from.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            MasterTemplateVo masterTemplateVo = gson.fromJson(CommonUtil.readJsonFromPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG), MasterTemplateVo.class);
            for (Category category : masterTemplateVo.getCategory()) {
                if (category.getId() == mId) {
                    category.setStatus(UNZIPPED);
                }
            }
            CommonUtil.writeJsonToPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG, gson.toJson(masterTemplateVo));
            return categoryDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String downloadFilePath) {
        super.onPostExecute(downloadFilePath);
        CommonUtil.dismissProgressDialog();
        // The listener is called only on success, and only if one was set.
        if (downloadFilePath == null) {
            CommonUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.please_check_your_internet_connection));
        } else if (mListener != null) {
            mListener.onDownloadCompleted(downloadFilePath);
        }
    }

    public interface PackageDownloadListener {
        void onDownloadCompleted(String downloadFilePath);
    }
}
