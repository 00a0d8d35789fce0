/*
 * Holds shared constants for the app and a set of static helpers: request keys, remote and local
 * paths, file name parts and default colours, plus utilities for network checks, per-platform
 * share text, watermarking, hue shifting, size formatting, font listing and media-scanner refresh.
 * Several paths are computed once when the class loads, from AppManager, so AppManager's base
 * context and base-URL setup must be ready before any member here is first touched. The bitmap
 * helpers draw with Canvas and Paint and return new bitmaps. getFontList reads the font directory
 * under the app's private files path.
 */
package com.xl.apps.business.card.creator.generic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.app.AppManager;
import com.xl.apps.business.card.creator.model.vo.FontVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Constant {
    /**
     * Sizes are binary multiples, 1024 bytes to a KB and 1048576 to an MB; bytes2String uses them
     * as both its thresholds and its divisors.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final String VIEW_SAVED = "ViewSaved";
    public static final String VIEW_PREVIEW = "ViewPreview";
    public static final String EXTRA_KEY_VIEW = "ViewType";
    public static final String EXTRA_KEY_FILE_NAME = "FileName";
    public static final String EXTRA_KEY_CATRGORY = "category";
    public static final String CATEGORY_DIRECTORY = "category";

    /**
     * Both base URLs are resolved once when the class loads. The false/true argument picks the
     * primary or the alternate host, and the JSON URLs below append the category folder and file
     * name to each.
     */
    public static final String BASE_URL = AppManager.getBaseUrl(false);
    public static final String BASE_URL_ALTERNATE = AppManager.getBaseUrl(true);
    public static final String MASTER_CATEGORY_URL = "category/";
    public static final String MASTER_THUMBNAIL_URL = BASE_URL + MASTER_CATEGORY_URL;
    public static final String MASTER_TEMPLATE_JSON_URL = BASE_URL + MASTER_CATEGORY_URL + "master_template.json";
    public static final String MASTER_TEMPLATE_JSON_ALTERNATE_URL = BASE_URL_ALTERNATE + MASTER_CATEGORY_URL + "master_template.json";

    public static final String ASSET_DATA_ZIP = "shapes.zip";
    public static final String ASSET_FONT_ZIP = "fonts.zip";

    /**
     * Evaluated when the class loads, so AppManager.baseContext must already be set. The master
     * JSON copies, the font folder and the saved-file folder all sit under this app-private files
     * path.
     */
    public static final String APP_BASE_PATH = AppManager.baseContext.getFilesDir().getPath();
    public static final String FILE_NAME_MASTER_JSON = "master_template.json";
    public static final String MASTER_TEMPLATE_JSON_PATH_ORG = APP_BASE_PATH + File.separator + FILE_NAME_MASTER_JSON;
    public static final String FILE_NAME_MASTER_JSON_NEW = "master_template_new.json";
    public static final String MASTER_TEMPLATE_JSON_PATH_NEW = APP_BASE_PATH + File.separator + FILE_NAME_MASTER_JSON_NEW;
    public static final String FONT_DIRECTORY = APP_BASE_PATH + File.separator + "fonts";

    // png file name prefixes: front, back
    public static final String[] FILE_NAME_PRE = {"front_", "back_"};
    public static final String PLATFORM = "DROID";
    public static final String THUMB_FILE = "thumbnail_";

    public static final String FONT_TYPE_TTF = ".ttf";
    public static final String FONT_TYPE_OTF = ".otf";
    public static final String IMG_TYPE_PNG = ".png";
    public static final String JSON_TYPE = ".json";

    public static final Uri applink = Uri.parse("https://play.google.com/store/apps/details?id=com.xl.apps.business.card.creator");
    public static final Uri appLinkAmazon = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.xl.apps.business.card.creator");
    public static final Uri appLinkSamsung = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.xl.apps.business.card.creator");

    /**
     * Network states, with the integer codes 0, 1 and 2 that getNwType returns.
     */
    public enum NetworkType {
        NOT_CONNECTED(0),
        WIFI_ENABLED(1),
        DATA_ENABLED(2);

        int nwType;

        NetworkType(int value) {
            nwType = value;

        }

        public int getNwType() {
            return nwType;
        }

        public void setNwType(int nwType) {
            this.nwType = nwType;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, the null check short-circuits to false before isConnected is called.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        return isConnected && (activeNetwork.isConnected());
    }

    public static final String GOOGLE_SHARE_TEXT = "Made with Card Maker for Android.\n" + applink;
    private static final String AMAZON_SHARE_TEXT = "Made with Card Maker for Amazon.\n" + appLinkAmazon;
    private static final String SAMSUNG_SHARE_TEXT = "Made with Card Maker for Samsung.\n" + appLinkSamsung;

    /**
     * Picks the share message for AppConstants.PLATFORM. SAMSUNG and AMAZON each get their own
     * text and link, and any other value falls back to the default message.
     */
    public static String getShareText() {
        String shareText;
        switch (AppConstants.PLATFORM) {

            case SAMSUNG:
                shareText = SAMSUNG_SHARE_TEXT;
                break;
            case AMAZON:
                shareText = AMAZON_SHARE_TEXT;
                break;
            default:
                shareText = GOOGLE_SHARE_TEXT;
                break;
        }
        return shareText;
    }

    public static String getSubject() {
        return "Card Maker - BusinessCard";
    }

    public static final String JS_PRIMARY_URL = "primary_url";
    public static final String JS_SECONDARY_URL = "secondary_url";
    public static final String JS_SIGNING_CERTIFICATE = "signing_certificate";
    public static final String JS_PRICE_TAG = "price_tag";
    public static final String JS_BRANDEE_BASE_64 = "cardmaker_base_64";
    public static final String JS_WATERMARK_1 = "watermark_1";
    public static final String JS_WATERMARK_2 = "watermark_2";

    // UndoRedo
    public static final String UNDO_REDO_PREFIX = "undoredo_";

    public static final String EXTRA_KEY_JSON_FILE_PATH_FRONT = "FilePathFront";
    public static final String EXTRA_KEY_JSON_FILE_PATH_BACK = "FilePathBack";
    public static final String EXTRA_KEY_UNDO_REDO_JSON_FILE_PATH = "UndoRedoFilePath";

    // ColorPicker
    public static int[] COLORS_DEFAULT = new int[]{
            0xFF000000,
            0xFFFFFFFF,
            0xFF7F7F7F,
            0xFFC3C3C3,
            0xFF880015,
            0xFFB97A57,
            0xFFED1C24,
            0xFFFFAEC9,
            0xFFFF7F27,
            0xFFFFC90E,
            0xFFFFF200,
            0xFFEFE4B0,
            0xFF22B14C,
            0xFFB5E61D,
            0xFF00A2E8,
            0xFF99D9EA,
            0xFF3F48CC,
            0xFF7092BE,
            0xFFA349A4,
            0xFFC8BFE7,
    };
    public static String COLOR_SEPERATOR = ",";

    /**
     * Clamps into [-limit, limit]; with limit 180, 250 gives 180 and -300 gives -180.
     */
    protected static float cleanValue(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    public static Bitmap addWaterMark(Context ctx, Bitmap img) {
        // Draws on a mutable ARGB_8888 copy, so the caller's bitmap is left as it is and immutable
        // inputs still work.
        Bitmap mutableBitmap = img.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap btm = CommonUtil.decodeBase64(AppManager.stringTwo);
        // Offsets centre the decoded overlay: a 1000x600 image with a 200x100 overlay gives (400,
        // 250). Halving is done by a right shift. An overlay larger than the image gets a negative
        // offset and is clipped.
        int centreX = (mutableBitmap.getWidth() - btm.getWidth()) >> 1;
        int centreY = (mutableBitmap.getHeight() - btm.getHeight()) >> 1;
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Alpha 50 out of 255 makes the centred overlay about 20% opaque.
        paint.setAlpha(50);
        canvas.drawBitmap(btm, centreX, centreY, paint);
        // The second layer is the grid drawable, drawn from the top-left corner at its own size
        // with alpha 10, so it is nearly transparent and covers only its own bounds.
        btm = (((BitmapDrawable) ContextCompat.getDrawable(ctx, R.drawable.grid_watermark)).getBitmap());
        canvas = new Canvas(mutableBitmap);
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(10);
        canvas.drawBitmap(btm, 0, 0, paint);
        return mutableBitmap;
    }

    // PRO
    public static boolean adFlag = false;

    public static void refreshGallery(Context ctx, File[] files) {
        // Skips files that do not exist; each existing file gets its own media-scanner broadcast
        // so the system gallery picks it up.
        for (int i = 0; i < files.length; i++) {
            if (files[i].exists())  // to check is file exists or not
            {
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(files[i]
                        .getAbsolutePath()));
                intent.setData(uri);
                ctx.sendBroadcast(intent);
            }
        }
    }

    /**
     * Builds the folder from the second entry of CommonUtil.appFileDirectory under the app files
     * path. When the folder is missing, mkdir creates it, making only that last level.
     */
    public static File getSavedFileLocation() {
        File f = new File(APP_BASE_PATH + File.separator
                + CommonUtil.appFileDirectory[1]);
        if (!f.exists()) {
            f.mkdir();
        }
        return f;
    }

    /**
     * Picks the largest unit the size reaches and formats it with a default-locale DecimalFormat,
     * so grouping separators follow the locale. Bytes and KB show no decimals; MB and GB show up
     * to two. For example, 1536 bytes gives 1536/1024 = 1.5, which rounds half-even to "2 KB", and
     * 2621440 bytes gives "2.5 MB".
     */
    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(0);
        NumberFormat nfDecimal = new DecimalFormat();
        nfDecimal.setMaximumFractionDigits(2);
        try {
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + " KB";
            } else if (sizeInBytes < SPACE_GB) {
                return nfDecimal.format(sizeInBytes / SPACE_MB) + " MB";
            } else {
                return nfDecimal.format(sizeInBytes / SPACE_GB) + " GB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }
    }

    /**
     * Builds one FontVO per file in the font folder. Each starts black, with its file name as both
     * name and display name, and the list is then sorted by FontVO's own ordering.
     */
    public static ArrayList<FontVO> getFontList(Context ctx) {
        ArrayList<FontVO> dirContents = new ArrayList<FontVO>();
        try {
            File dirFiles = new File(FONT_DIRECTORY);
            File listFile[] = dirFiles.listFiles();
            FontVO tmp;

            // Arrays.toString flattens the paid-font resource array into one bracketed,
            // comma-separated string, which is passed to every FontVO's checkToDisplayName. If the
            // resource is missing, the string stays null.
            String paid_font_list = null;
            try {
                String paid_font[] = ctx.getResources().getStringArray(R.array.paid_font_list);
                paid_font_list = Arrays.toString(paid_font);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // If the font folder is missing or is not a directory, listFiles returns null and the
            // loop throws. The outer catch then logs the error, and an empty list is sorted and
            // returned.
            for (File aListFile : listFile) {
                tmp = new FontVO();
                tmp.name = aListFile.getName();
                tmp.path = (aListFile.getPath());
                tmp.color = (Color.BLACK);
                tmp.setDisplayName(tmp.name);
                tmp.checkToDisplayName(paid_font_list);
                dirContents.add(tmp);
            }
        } catch (Exception e) {
            Logger.print(e);
        }
        Collections.sort(dirContents);
        return dirContents;
    }

    public static int[] banner_ViewPager = {R.drawable.pager_logo_maker, R.drawable.pager_brandee};
    public static String[] appLink_ViewPager = {"https://play.google.com/store/apps/details?id=com.xl.apps.logo.maker",
            "https://play.google.com/store/apps/details?id=com.xl.apps.logo.designer"};
    public static String[] appLink_ViewPager_Amazon = {"http://www.amazon.com/gp/mas/dl/android?p=com.xl.apps.logo.maker",
            "http://www.amazon.com/gp/mas/dl/android?p=com.xl.apps.logo.designer"};
    public static String[] appLink_ViewPager_Samsung = {"http://www.samsungapps.com/appquery/appDetail.as?appId=com.xl.apps.logo.maker",
            "http://www.samsungapps.com/appquery/appDetail.as?appId=com.xl.apps.logo.designer"};

    // Rotates the hue of the bitmap by the given angle in degrees (clamped to +/-180)
    public static Bitmap getHueBitmap(Bitmap img, int width, int height, int altition) {
        // Clamps the angle to ±180 degrees and converts it to radians: 90 gives π/2, and 270 is
        // clamped to 180 and gives π.
        final double alpha = (cleanValue(altition, 180) / 180.0D * Math.PI);
        float cosVal = (float) Math.cos(alpha);
        float sinVal = (float) Math.sin(alpha);
        // ColorMatrix reads the first 20 values as a row-major 4x5 matrix, with one row each for
        // red, green, blue and alpha and the offset in the fifth column. At angle 0, cos is 1 and
        // sin is 0, so the colour rows become the identity: mat[0] = 0.213 + 0.787 = 1 and mat[1]
        // = 0.715 - 0.715 = 0.
        float[] mat = new float[25];
        mat[0] = (0.213F + cosVal * 0.787F + sinVal * -0.213F);
        mat[1] = (0.715F + cosVal * -0.715F + sinVal * -0.715F);
        mat[2] = (0.072F + cosVal * -0.072F + sinVal * 0.928F);
        mat[3] = 0.0F;
        mat[4] = 0.0F;
        mat[5] = (0.213F + cosVal * -0.213F + sinVal * 0.143F);
        mat[6] = (0.715F + cosVal * 0.285F + sinVal * 0.14F);
        mat[7] = (0.072F + cosVal * -0.072F + sinVal * -0.283F);
        mat[8] = 0.0F;
        mat[9] = 0.0F;
        mat[10] = (0.213F + cosVal * -0.213F + sinVal * -0.787F);
        mat[11] = (0.715F + cosVal * -0.715F + sinVal * 0.715F);
        mat[12] = (0.072F + cosVal * 0.928F + sinVal * 0.072F);
        mat[13] = 0.0F;
        mat[14] = 0.0F;
        // In the alpha row only mat[18] is 1, so alpha passes through unchanged and no offsets are
        // added.
        mat[15] = 0.0F;
        mat[16] = 0.0F;
        mat[17] = 0.0F;
        mat[18] = 1.0F;
        mat[19] = 0.0F;
        mat[20] = 0.0F;
        mat[21] = 0.0F;
        mat[22] = 0.0F;
        mat[23] = 0.0F;
        mat[24] = 1.0F;

        // The output bitmap takes the requested size and the source's config. The source is
        // resized to the same size and drawn over a destination rect covering the whole output, so
        // the hue-shifted image fills width x height.
        final Bitmap bmp = Bitmap.createBitmap(width, height, img.getConfig());
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        RectF dst = new RectF();
        ColorMatrix colorMatrix = new ColorMatrix(mat);
        dst.set(0, 0, width, height);

        img = CommonUtil.resizeBitmap(img, width, height);

        ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(ccf);
        canvas.drawBitmap(img, null, dst, paint);

        return bmp;
    }
}
