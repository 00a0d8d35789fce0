/*
 * Delivers crop outcomes over LocalBroadcastManager: the static methods broadcast within the
 * process, and each registered instance hands what it hears to its listener. An instance hears
 * nothing until register and after unregister.
 */
package com.xl.apps.business.card.creator.component.cropping.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hears the local broadcast a crop view sends when a crop is saved or fails.
 */
public class CropIwaResultReceiver extends BroadcastReceiver {

    /**
     * One action carries both outcomes; the extras tell them apart.
     */
    private static final String ACTION_CROP_RESULT = "com.xl.apps.business.card.creator.CROP_RESULT";
    private static final String EXTRA_URI = "uri";
    private static final String EXTRA_ERROR = "error";

    private Listener mListener;

    /**
     * Static, so a sender needs no instance; every receiver registered in the process gets the
     * broadcast.
     */
    public static void onCropCompleted(Context context, Uri croppedUri) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CROP_RESULT).putExtra(EXTRA_URI, croppedUri));
    }

    public static void onCropFailed(Context context, Throwable error) {
        // Throwable is Serializable, so it travels as an extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CROP_RESULT).putExtra(EXTRA_ERROR, error));
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION_CROP_RESULT));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the result is dropped.
        if (mListener == null) {
            return;
        }
        // A present error means failure; only otherwise is the URI extra read as success.
        Throwable error = (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
        if (error != null) {
            mListener.onCropFailed(error);
        } else {
            mListener.onCropSuccess((Uri) intent.getParcelableExtra(EXTRA_URI));
        }
    }

    public interface Listener {
        void onCropSuccess(Uri croppedUri);

        void onCropFailed(Throwable e);
    }
}
