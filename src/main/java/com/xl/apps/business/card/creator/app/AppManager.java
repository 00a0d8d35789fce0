/*
 * Application subclass that, at process start, stores the application context in a static field,
 * sets up the preferences singleton and renders two drawables into Base64 PNG strings held in
 * static fields. Other code reads these statics, so they have values only once onCreate has run.
 */
package com.xl.apps.business.card.creator.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.libs.iap.sku.IAPItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The Application class: sets baseContext before anything touches Constant, initialises the
 * preferences and keeps the shared state.
 */
public class AppManager extends Application {

    /**
     * Application context, set in onCreate; getBaseUrl throws a NullPointerException if it is
     * called before then.
     */
    public static Context baseContext;
    /**
     * Base64 PNG of the watermark (stringTwo) and of the price tag (stringThree).
     */
    public static String stringTwo;
    public static String stringThree;
    public static ArrayList<IAPItem> availableIAPList;

    @Override
    public void onCreate() {
        baseContext = getApplicationContext();
        super.onCreate();
        PreferencesManager.initializeInstance(baseContext);
        // Both encodings run during start-up on the main thread, each drawing a full ARGB bitmap.
        stringTwo = encodeBase64(R.drawable.grid_watermark);
        stringThree = encodeBase64(R.drawable.iap_unlock);
    }

    /**
     * Template server root, ending with "/"; alternate = the fallback server.
     */
    public static String getBaseUrl(boolean alternate) {
        return baseContext.getString(alternate ? R.string.template_server_url_alternate : R.string.template_server_url);
    }

    private String encodeBase64(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1,
        // so such a drawable becomes a 1×1 image.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Base64.DEFAULT wraps its output lines, so the string contains newlines.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }
}
