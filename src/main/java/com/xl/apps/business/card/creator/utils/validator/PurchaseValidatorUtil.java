/*
 * Runs app integrity checks and collects their results. Construction loads a blacklist of package
 * names and starts an advertising-ID lookup. doSignatureCheck compares the first signing
 * certificate with a string resource, skipped on debuggable builds, then looks for any installed
 * blacklisted package. isValidOrderId checks order IDs for the "GPA." prefix. Each failure appends
 * its short form and "_" to mLogStrBuilder and its code to mErrorCodeBuilder, but only when a
 * listener is set, so setPurchaseValidatorListener must come before the checks.
 */
package com.xl.apps.business.card.creator.utils.validator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.xl.apps.business.card.creator.R;
import com.xl.libs.crosspromo.common.util.HttpClient;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseValidatorUtil {

    public static final String LOG_CUSTOM_EVENT_ATTRIBUTE_TYPE = "Type",
                                 LOG_CUSTOM_EVENT_APP_VALIDATION = "AppValidation";

    /**
     * Static and only ever set to true here, so one failure stays flagged for the process
     * lifetime.
     */
    public static boolean isInvalidCertificate = false, isInvalidGpa = false;
    private static PurchaseValidatorUtil _instance;
    /**
     * Never cleared in this class, so results pile up across repeated checks.
     */
    private StringBuilder mLogStrBuilder = new StringBuilder(), mErrorCodeBuilder = new StringBuilder();

    /**
     * Package names filled by parseJson, shared by all instances.
     */
    private static ArrayList<String> mLuckyPackageList = new ArrayList<>();
    // Replaced with the string resource in checkSignature
    private static String MY_CERTIFICATE_STRING = "ABC";
    /**
     * Exactly four characters long, matching the substring(0, 4) in isValidOrderId.
     */
    private static String ORDER_ID_PREFIX = "GPA.";

    private String mUid = "";

    private static final String BLACK_LIST_JSON_FILE_NAME = "BlackList_V1.0.json";

    private static final String BLACK_LIST_URL = "https://www.appmaker.example/app/AppValidation/BlackList_V1.0.json";
    private Context mContext;
    private PurchaseValidatorListener mListener;

    /**
     * The UID callback runs later on the UI thread and reads mListener then, so a listener set
     * after construction can still receive onGetUidResponse.
     */
    public PurchaseValidatorUtil(Context context) {
        mContext = context;
        checkAndDownloadFile();
        assignUid();
    }

    public interface PurchaseValidatorListener {
        void logCustomEvent(String eventName);
        void onGetUidResponse();
        void print(String log);
    }

    /**
     * The download starts first. Its callback, given a non-empty response, later replaces the list
     * and the cached file. Meanwhile the cached file, or else the bundled asset, supplies the
     * list.
     */
    private void checkAndDownloadFile() {
        downloadFile();
        //check internal storage for file
        File file = new File(mContext.getFilesDir(), BLACK_LIST_JSON_FILE_NAME);
        if (file.exists()) {
            try {
                readJsonFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //move file from assets
            moveJsonFile();
        }
    }

    /**
     * The result is recorded only when a listener is set.
     */
    private void checkLuckyPatcher(Context context) {
        if (isLuckyPatcherInstalled(context)) {
            if (mListener != null) {
                mLogStrBuilder = mLogStrBuilder.append(PurchaseValidator.LP_FOUND.getShortForm()).append("_");
                mErrorCodeBuilder = mErrorCodeBuilder.append(PurchaseValidator.LP_FOUND.getErrorCode());
                mListener.logCustomEvent(PurchaseValidator.LP_FOUND.name());
            }
        }
    }

    /**
     * A missing package (NameNotFoundException) is treated the same as a certificate mismatch.
     */
    private void checkSignature(final Context context) {
        try {
            MY_CERTIFICATE_STRING = context.getString(R.string.test_string);

            @SuppressLint("PackageManagerGetSignatures") Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Debuggable builds return here, after the signatures were read but before any
            // comparison, so they are never flagged.
            if ((context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return;
            }
            // Only the first signature is compared, as its character-string form.
            if (!signatures[0].toCharsString().equals(MY_CERTIFICATE_STRING)) {
                if (mListener != null) {
                    isInvalidCertificate = true;
                    mLogStrBuilder = mLogStrBuilder.append(PurchaseValidator.CERT_FAILED.getShortForm()).append("_");
                    mErrorCodeBuilder = mErrorCodeBuilder.append(PurchaseValidator.CERT_FAILED.getErrorCode());
                    mListener.logCustomEvent(PurchaseValidator.CERT_FAILED.name());
                    mListener.print(PurchaseValidator.CERT_FAILED.name());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) {
                isInvalidCertificate = true;
                mLogStrBuilder = mLogStrBuilder.append(PurchaseValidator.CERT_FAILED.getShortForm()).append("_");
                mErrorCodeBuilder = mErrorCodeBuilder.append(PurchaseValidator.CERT_FAILED.getErrorCode());
                mListener.logCustomEvent(PurchaseValidator.CERT_FAILED.name());
                mListener.print(PurchaseValidator.CERT_FAILED.name());
            }
        }
    }

    private void downloadFile() {
        HttpClient httpClient = new HttpClient();
        httpClient.execute(BLACK_LIST_URL, new HttpClient.OnComplete() {
            @Override
            public void onComplete(String response, String error) {
                if (!TextUtils.isEmpty(response)) {
                    parseJson(response);
                    //save file in internal storage
                    saveFile(response);
                } else {
                    Logger.print("json not download from server");
                }
            }
        });
    }

    /**
     * Created lazily on first call and not synchronized. Later calls ignore their context
     * argument.
     */
    public static PurchaseValidatorUtil getInstance(Context context) {
        if (_instance == null) {
            _instance = new PurchaseValidatorUtil(context);
        }
        return _instance;
    }

    /**
     * Returns true at the first installed match; an empty list gives false.
     */
    private boolean isLuckyPatcherInstalled(Context context) {
        for (int i = 0; i < mLuckyPackageList.size(); i++) {
            if (packageExists(mLuckyPackageList.get(i), context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the bundled asset into internal storage so later launches take the file branch of
     * checkAndDownloadFile. The reader is closed only when no exception occurs.
     */
    private void moveJsonFile() {
        try {
            InputStream is = mContext.getAssets().open(BLACK_LIST_JSON_FILE_NAME);

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            reader.close();
            parseJson(stringBuilder.toString());
            saveFile(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws when the package is not installed, and any exception here maps to
     * false.
     */
    private boolean packageExists(final String packageName, Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }
        return info != null;
    }

    private void parseJson(String jsonData) {
        try {
            // Empties the list before refilling, so each parse replaces the previous blacklist
            // instead of adding to it.
            mLuckyPackageList.removeAll(mLuckyPackageList);
            JSONArray jsonArray = new JSONObject(jsonData).optJSONArray("blacklistPackageName");

            for (int i = 0; i < jsonArray.length(); i++) {
                mLuckyPackageList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void readJsonFile(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder stringBuilder = new StringBuilder();
        String line = "";

        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }

        reader.close();
        parseJson(stringBuilder.toString());
    }

    private void saveFile(String jsonData) {
        //save file in internal storage
        try {
            // MODE_PRIVATE overwrites any earlier copy.
            FileOutputStream outputStream = mContext.openFileOutput(BLACK_LIST_JSON_FILE_NAME, Context.MODE_PRIVATE);
            outputStream.write(jsonData.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty cached UID is reported at once; otherwise a new GetDeviceUID lookup runs.
     * Success and failure both end in onGetUidResponse, but only success sets mUid.
     */
    public void assignUid() {
        if (!TextUtils.isEmpty(mUid)) {
            if (mListener != null) {
                mListener.onGetUidResponse();
            }
        } else {
            new GetDeviceUID(mContext).getDeviceUID(new GetDeviceUID.GetUIDListener() {
                @Override
                public void onError(String error) {
                    if (mListener != null) {
                        mListener.onGetUidResponse();
                    }
                }

                @Override
                public void onSuccess(String uid) {
                    mUid = uid;
                    if (mListener != null) {
                        mListener.onGetUidResponse();
                    }
                }
            });
        }
    }

    /**
     * A mismatch only logs an event; neither builder or flag changes.
     */
    public void checkValidPayload(String returnPayload, String myPayload) {
        if (!returnPayload.equals(myPayload)) {
            if (mListener != null) {
                mListener.logCustomEvent(PurchaseValidator.PAYLOAD_MISMATCH.name());
            }
        }
    }

    /**
     * The signature check runs before the blacklist check, so "CERT_" precedes "LP_" in the log.
     * The combined string is sent whenever the builder is non-empty, including failures left from
     * earlier calls.
     */
    public void doSignatureCheck(Context context) {
        checkSignature(context);
        checkLuckyPatcher(context);

        if (!TextUtils.isEmpty(mLogStrBuilder.toString())) {
            if (mListener != null) {
                mListener.logCustomEvent(getLogString());
                mListener.print(getLogString());
            }
        }
    }

    public String getErrorCode() {
        return mErrorCodeBuilder.toString();
    }

    /**
     * Strips one trailing "_", so "CERT_LP_" becomes "CERT_LP". An empty builder makes
     * substring(-1) throw, and the caught exception leaves "" to be returned.
     */
    public String getLogString() {
        String logString = null;
        try {
            logString = new String(mLogStrBuilder.toString());
            if (logString.substring(logString.length() - 1).equals("_")) {
                logString = logString.substring(0, logString.length() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return logString;
    }

    public String getUuid() {
        return mUid;
    }

    /**
     * Empty or null IDs are ignored. Shorter IDs make substring(0, 4) throw, and the catch logs
     * nothing. "GPA.123" passes. "12345" fails: "GPA_" and "G" are appended, and the event is
     * named GPA_MISMATCH or GPA_MISMATCH_RESTORE depending on isPurchase.
     */
    public void isValidOrderId(String orderId, boolean isPurchase) {
        if (TextUtils.isEmpty(orderId)) {
             return;
        }
        try {
            if (!orderId.substring(0, 4).equals(ORDER_ID_PREFIX)) {
                if (mListener != null) {
                    isInvalidGpa = true;
                    mLogStrBuilder = mLogStrBuilder.append(PurchaseValidator.GPA_MISMATCH.getShortForm()).append("_");
                    mErrorCodeBuilder = mErrorCodeBuilder.append(PurchaseValidator.GPA_MISMATCH.getErrorCode());
                    mListener.logCustomEvent(isPurchase ? PurchaseValidator.GPA_MISMATCH.name() : PurchaseValidator.GPA_MISMATCH_RESTORE.name());
                    mListener.logCustomEvent(getLogString());
                    mListener.print(getLogString());
                    mListener.print(new StringBuilder("ORDER ID: ").append(orderId).toString());
                }
            } else {
                if (mListener != null) {
                    mListener.print(new StringBuilder("ORDER ID: ").append(orderId).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPurchaseValidatorListener(PurchaseValidatorListener listener) {
        mListener = listener;

    }
}
