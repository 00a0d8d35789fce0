/*
 * Gathers static helpers that the screens call directly: typefaces loaded from the unpacked fonts
 * folder through a per-name cache, storage and camera permission checks, JSON text file reads and
 * writes, the app's folders and timestamped file names, saved-card listing and deletion,
 * FileProvider share URIs, bitmap resizing, and store, share and native-ad views. Two pieces of
 * state are shared across calls: the typeface cache and the single progress dialog, which
 * showProgressDialog replaces and dismissProgressDialog clears. A permission check may start an
 * asynchronous request and return false before the user answers.
 */
package com.xl.apps.business.card.creator.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.generic.Constant;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Static helpers shared by the screens: fonts, permissions, files and folders, JSON files,
 * bitmaps, the progress dialog, store and share intents and native-ad binding.
 */
public class CommonUtil {

    /**
     * [0] = folder under the app's external pictures folder, [1] = saved cards folder under filesDir.
     */
    public static String[] appFileDirectory = {"CardMaker", "SavedCards"};

    public static final int STORAGE_PERMISSION_REQ_CODE = 1001;
    public static final int CAMERA_PERMISSION_REQ_CODE = 1002;
    /**
     * Holds only typefaces that were actually loaded from a file; the default fallback is never
     * stored, so a later call tries the file again.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<>();
    /**
     * At most one dialog is referenced at a time; showProgressDialog dismisses the previous one
     * before creating a new one.
     */
    private static ProgressDialog progressDialog;

    public static Typeface getMontserratRegular(Context context) {
        return getFont("Montserrat_Regular.ttf");
    }

    public static Typeface getRobotoBlack(Context context) {
        return getFont("Roboto_Black.ttf");
    }

    public static Typeface getRobotoRegular(Context context) {
        return getFont("Roboto_Regular.ttf");
    }

    // Fonts come from the folder the splash unpacks fonts.zip into; before that the default is used.
    private static Typeface getFont(String fileName) {
        Typeface typeface = fonts.get(fileName);
        if (typeface == null) {
            File file = new File(Constant.FONT_DIRECTORY, fileName);
            if (!file.exists()) {
                return Typeface.DEFAULT;
            }
            typeface = Typeface.createFromFile(file);
            fonts.put(fileName, typeface);
        }
        return typeface;
    }

    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Storage: WRITE_EXTERNAL_STORAGE, or READ_MEDIA_IMAGES from Android 13 on; when missing it is
     * requested with code 1001.
     */
    public static boolean isReadWritePermissionEnabled(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // A granted WRITE_EXTERNAL_STORAGE short-circuits the check; otherwise the
        // version-specific permission is checked and, if missing, requested. For example, on
        // Android 13 with neither permission granted, READ_MEDIA_IMAGES is requested with code
        // 1001 and false is returned at once.
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || isPermissionEnabled(context, permission, STORAGE_PERMISSION_REQ_CODE);
    }

    public static boolean isCameraPermissionEnabled(Context context) {
        return isPermissionEnabled(context, Manifest.permission.CAMERA, CAMERA_PERMISSION_REQ_CODE);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request, but
     * only when the context is an Activity, and returns false without waiting; the answer arrives
     * in that Activity's onRequestPermissionsResult with the given request code.
     */
    private static boolean isPermissionEnabled(Context context, String permission, int requestCode) {
        if (isGranted(context, permission)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    public static PreferencesManager getPerferencesInstance(Context context) {
        // Initialises the singleton with the application context before returning it.
        PreferencesManager.initializeInstance(context.getApplicationContext());
        return PreferencesManager.getInstance();
    }

    public static String readJsonFromPath(String path) {
        try {
            File file = new File(path);
            // The buffer is sized from file.length(), which is 0 for a missing file; opening that
            // file then throws and the method returns an empty string, as it does on any read
            // failure.
            byte[] buffer = new byte[(int) file.length()];
            DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
            inputStream.readFully(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean writeJsonToPath(String path, String json) {
        try {
            // Creates or truncates the file; returns false instead of throwing when writing fails.
            FileWriter writer = new FileWriter(path);
            writer.write(json);
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buffer = new byte[4096];
        int length;
        // Copies in 4 KB chunks until read returns -1 at the end of the stream; an existing
        // destination is overwritten.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        in.close();
        out.close();
    }

    public static String getCategoryDirectory() {
        return Constant.APP_BASE_PATH + File.separator + Constant.CATEGORY_DIRECTORY;
    }

    /**
     * Shared copies of saved cards and the camera / crop files: Pictures/CardMaker in the app's
     * external files folder (no storage permission needed there).
     */
    public static String getRootDirectory(Context context) {
        return createRootDirectory(context);
    }

    public static String createRootDirectory(Context context) {
        return makeDirectory(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), appFileDirectory[0]));
    }

    /**
     * The virtual card form's cropped logo and photo go where the editor reads the user's logo and
     * photo from, as CropActivity's crops do: shapes/images in the category folder.
     */
    public static String createLogoImagesDirectory(Context context) {
        // Logo and profile crops share this one folder; only the logo_ and profile_ file name
        // prefixes tell them apart.
        return makeDirectory(new File(getCategoryDirectory(), "shapes" + File.separator + "images"));
    }

    public static String createProfileImagesDirectory(Context context) {
        return createLogoImagesDirectory(context);
    }

    /**
     * Returns the absolute path whether mkdirs made the folder, found it already there, or could
     * not create it.
     */
    private static String makeDirectory(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String generateImageFilePath(Context context) {
        // Returns a bare file name, not a path, for example IMG_1700000000000.jpg; callers join it
        // with a folder. Two calls in the same millisecond give the same name.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static String generateLogoImageFile(Context context) {
        return "logo_" + System.currentTimeMillis() + Constant.IMG_TYPE_PNG;
    }

    public static String generateProfileImageFile(Context context) {
        return "profile_" + System.currentTimeMillis() + Constant.IMG_TYPE_PNG;
    }

    public static void createAppDirectory() {
        Constant.getSavedFileLocation();
        // Makes the category folder that template packages and crops are written under.
        makeDirectory(new File(getCategoryDirectory()));
    }

    /**
     * Base names of the saved cards: "front_Card_1700000000000.json" gives "Card_1700000000000".
     */
    public static ArrayList<String> getSavedCards(Context context) {
        ArrayList<String> names = new ArrayList<>();
        // list() returns null when the saved cards folder does not exist yet, which yields an
        // empty list.
        String[] files = new File(context.getFilesDir(), appFileDirectory[1]).list();
        if (files != null) {
            for (String name : files) {
                // Only files with the FILE_NAME_PRE[0] prefix and the JSON extension count; the
                // substring strips both, leaving the card's base name.
                if (name.startsWith(Constant.FILE_NAME_PRE[0]) && name.endsWith(Constant.JSON_TYPE)) {
                    names.add(name.substring(Constant.FILE_NAME_PRE[0].length(), name.length() - Constant.JSON_TYPE.length()));
                }
            }
        }
        // Plain string order, so base names that differ only by timestamps of equal length come
        // out oldest first.
        Collections.sort(names);
        return names;
    }

    /**
     * True when none of the files is left afterwards (missing ones count as deleted).
     */
    public static boolean deleteSelectedFile(ArrayList<String> paths) {
        boolean deleted = true;
        for (String path : paths) {
            File file = new File(path);
            // A missing file counts as deleted; one failed delete makes the result false, but the
            // loop still tries the remaining paths.
            if (file.exists() && !file.delete()) {
                deleted = false;
            }
        }
        return deleted;
    }

    public static ArrayList<Uri> shareSelectedImage(Context context, String frontPath, String backPath) {
        String authority = context.getString(R.string.file_provider_authority);
        ArrayList<Uri> uris = new ArrayList<>();
        // The front URI comes first and the back second. getUriForFile throws
        // IllegalArgumentException for a file outside the paths configured for this authority.
        uris.add(FileProvider.getUriForFile(context, authority, new File(frontPath)));
        uris.add(FileProvider.getUriForFile(context, authority, new File(backPath)));
        return uris;
    }

    /**
     * Checks the crop written to the given file and returns its path, or "" when nothing was saved.
     */
    public static String saveFile(File file) {
        // A missing file, a directory or an empty file all give an empty string.
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /**
     * A new bitmap of the given size: at the bitmap's own size createScaledBitmap hands back the
     * bitmap itself, which may be immutable, while callers draw on the result.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // For example, a 300x200 bitmap asked for 300x200 gets a mutable ARGB_8888 copy; asked for
        // 150x100 it is scaled with filtering.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap getHueBitmap(Bitmap bitmap, int width, int height, int hue) {
        return Constant.getHueBitmap(bitmap, width, height, hue);
    }

    public static void showProgressDialog(Context context, String message) {
        // Dismissing first keeps the reference to a dialog that is still showing from being lost.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always starts fresh.
        progressDialog = null;
    }

    /**
     * Binds the headline, body and call-to-action views of ad_unified / ad_unified_banner.
     */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Registering the asset views before setNativeAd lets the ad SDK track their clicks and
        // impressions.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
    }

    public static void openStore(Context context, String link) {
        // Throws ActivityNotFoundException when no app can handle the link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void rateUs(Context context) {
        Uri link;
        // Any platform other than Samsung and Amazon uses the default app link.
        switch (AppConstants.PLATFORM) {
            case SAMSUNG:
                link = Constant.appLinkSamsung;
                break;
            case AMAZON:
                link = Constant.appLinkAmazon;
                break;
            default:
                link = Constant.applink;
                break;
        }
        openStore(context, link.toString());
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, Constant.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, Constant.getShareText());
        // A chooser lets the user pick the sharing app each time, under the title "Share via".
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void listOurAppsInGooglePlay(Context context) {
        openStore(context, "https://play.google.com/store/search?q=com.xl.apps&c=apps");
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void ShowLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
