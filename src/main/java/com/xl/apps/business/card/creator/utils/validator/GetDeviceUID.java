/*
 * Fetches the device's advertising ID from Google Play services on a background thread and reports
 * the result to a listener. getDeviceUID stores the listener and starts the task; an AsyncTask
 * runs once, so each lookup needs a new instance. doInBackground returns the ID or null and keeps
 * any exception's message, and onPostExecute sends onError for a null or empty result and
 * onSuccess otherwise.
 */
package com.xl.apps.business.card.creator.utils.validator;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.IOException;

public class GetDeviceUID extends AsyncTask<Void, Void, String> {

    private Context context;

    public interface GetUIDListener {
        void onSuccess(String uid);
        void onError(String error);
    }

    private GetUIDListener uidListener;

    /**
     * Written on the background thread, read in onPostExecute. It stays null when no exception was
     * caught.
     */
    private String message;

    public GetDeviceUID(Context context){
        this.context = context;
    }

    public void getDeviceUID(GetUIDListener uidListener){
        this.uidListener = uidListener;
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // This call blocks, which is why it runs in doInBackground rather than on the UI
            // thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return adInfo.getId();
        }
        catch (NullPointerException e) {
            Logger.print(e);
            message = e.getMessage();

        }
        catch (IllegalStateException e) {
            Logger.print(e);
            message = e.getMessage();
        } catch (GooglePlayServicesRepairableException e) {
            Logger.print(e);
            message = e.getMessage();
        } catch (IOException e) {
            Logger.print(e);
            message = e.getMessage();
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger.print(e);
            message = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if(uidListener != null){
            if(TextUtils.isEmpty(s))
                uidListener.onError(message);
            else uidListener.onSuccess(s);

        }
    }

}
