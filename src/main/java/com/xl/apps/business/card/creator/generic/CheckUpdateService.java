/*
 * Runs on an IntentService worker thread to refresh the master template JSON stored on the device.
 * It downloads the JSON to the "new" path, trying an alternate URL when downloadFile returns the
 * alternate-server marker. On first run the download becomes the original file. Later, a download
 * with a higher version is merged: each category's status and isPaid values are copied from the
 * original by index, the result is written over the original, and the new file is deleted.
 * downloadFile signals outcomes through string return values and the checkAlternateServer flag,
 * which is reset for each intent.
 */
package com.xl.apps.business.card.creator.generic;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.FabricLog;
import com.xl.apps.business.card.creator.utils.PreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class CheckUpdateService extends IntentService {

    String TAG = CheckUpdateService.class.getName();
    PreferencesManager preferencesManager;
    /**
     * Set by the first timeout of an intent, so a second timeout returns TIME_OUT_EXCEPTION
     * instead of asking for another server.
     */
    private boolean checkAlternateServer = false;
    private String CHK_ALTERNATE_SERVER = "Check Alternate Server";
    private String TIME_OUT_EXCEPTION = "Time Out Exception";

    public CheckUpdateService() {
        super(CheckUpdateService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "Service Started!");

        preferencesManager = CommonUtil.getPerferencesInstance(getApplicationContext());

        try {
            String masterTemplateJsonNewPath = Constant.MASTER_TEMPLATE_JSON_PATH_NEW;
            File masterTemplateNewJsonFile = new File(masterTemplateJsonNewPath);
            checkAlternateServer = false;
            String failReason = downloadFile(Constant.MASTER_TEMPLATE_JSON_URL, masterTemplateNewJsonFile);
            // Only the alternate-server marker (a non-200 response or the first timeout) triggers
            // a retry; no-network and other I/O failures end with that reason and skip both the
            // copy and the merge.
            if (!TextUtils.isEmpty(failReason) && failReason.equals(CHK_ALTERNATE_SERVER)) {
                Log.d(TAG, "Download master json using alternate url");
                failReason = downloadFile(Constant.MASTER_TEMPLATE_JSON_ALTERNATE_URL, masterTemplateNewJsonFile);
            }

            String masterTemplateJsonOrgPath = Constant.MASTER_TEMPLATE_JSON_PATH_ORG;
            File masterTemplateOrgJsonFile = new File(masterTemplateJsonOrgPath);
            // Check master json exist; only a complete download is copied in as the first one
            if (TextUtils.isEmpty(failReason) && !masterTemplateOrgJsonFile.exists()) {
                // With no original file yet, the download is adopted as is and the service ends
                // early without a version check.
                CommonUtil.copyFile(masterTemplateNewJsonFile, masterTemplateOrgJsonFile);
                if (masterTemplateNewJsonFile.exists()) {
                    masterTemplateNewJsonFile.delete();
                    stopSelf();
                    return;
                }
            }

            if (TextUtils.isEmpty(failReason)) {
                String masterOrgJsonStr = CommonUtil.readJsonFromPath(masterTemplateJsonOrgPath);
                Log.d("OrgJsonString ", masterOrgJsonStr);
                Gson gsonOrg = new GsonBuilder().setPrettyPrinting().create();
                MasterTemplateVo masterTemplateVoOrg = gsonOrg.fromJson(masterOrgJsonStr, MasterTemplateVo.class);
                ArrayList<Category> categoryOrgList = (ArrayList<Category>) masterTemplateVoOrg.getCategory();

                String masterNewJsonStr = CommonUtil.readJsonFromPath(masterTemplateNewJsonFile.getAbsolutePath());
                Log.d("NewJsonString ", masterNewJsonStr);
                MasterTemplateVo masterTemplateVoNew = gsonOrg.fromJson(masterNewJsonStr, MasterTemplateVo.class);
                ArrayList<Category> categoryNewList = (ArrayList<Category>) masterTemplateVoNew.getCategory();

                // Check current version grater than previous version or not
                if (masterTemplateVoNew.getVersion() > masterTemplateVoOrg.getVersion()) {
                    // Pairs categories by position, so the new list must have at least as many
                    // entries as the original; otherwise get(i) throws, the catch below ends the
                    // merge, and the original file is left unchanged.
                    for (int i = 0; i < categoryOrgList.size(); i++) {
                        int status = categoryOrgList.get(i).getStatus();
                        boolean isPaid = categoryOrgList.get(i).getIsPaid();
                        categoryNewList.get(i).setStatus(status);
                        categoryNewList.get(i).setIsPaid(isPaid);
                    }
                    String updatedJsonStr = gsonOrg.toJson(masterTemplateVoNew);
                    Log.d("UpdatedJsonString ", updatedJsonStr);

                    boolean isUpdated = CommonUtil.writeJsonToPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG, updatedJsonStr);
                    // The downloaded file is removed only after the merged JSON is written
                    // successfully.
                    if (isUpdated)
                        masterTemplateNewJsonFile.delete();

                } else {
                    // A download whose version is not higher than the stored one is discarded.
                    masterTemplateNewJsonFile.delete();
                }

            }
        } catch (Exception e) {
            // Any exception, including JSON parsing or missing-file errors, is logged and
            // swallowed so stopSelf still runs.
            e.printStackTrace();
        }
        stopSelf();
        Log.d(TAG, "Service Stopped!");
    }

    /**
     * Returns null when the whole body is saved to outputFile; otherwise returns a reason string:
     * the alternate-server marker, the timeout marker, a localized no-connection message, or the
     * exception text.
     */
    private String downloadFile(String downloadUrl, File outputFile) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here; a SocketTimeoutException is handled below.
            urlConnection.setConnectTimeout(30000);
            urlConnection.connect();
            // The output file is opened only after a 200 response, so a rejected request leaves
            // any existing file untouched.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return CHK_ALTERNATE_SERVER;
            }
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (SocketTimeoutException st) {
            st.printStackTrace();
            Log.d("TimeOutException", "TimeOutException");
            if (!checkAlternateServer) {
                checkAlternateServer = true;
                return CHK_ALTERNATE_SERVER;
            } else {
                FabricLog.logFabricCustomEvent("TimeOutException");
                return TIME_OUT_EXCEPTION;
            }
        } catch (UnknownHostException e) {
            return getResources().getString(R.string.please_check_your_internet_connection);
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        } finally {
            // Close failures are ignored, and the connection is disconnected on every path,
            // including the early returns.
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) { }
            if (urlConnection != null) urlConnection.disconnect();
        }
        return null;
    }
}
