/*
 * Handles a broadcast by checking connectivity through NetworkUtil. When WiFi or mobile data is
 * reported, it starts CheckUpdateService with the sync action.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.xl.apps.business.card.creator.generic.CheckUpdateService;
import com.xl.apps.business.card.creator.generic.Constant;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        int status = NetworkUtil.getConnectivityStatusString(context);
        if (status == Constant.NetworkType.WIFI_ENABLED.getNwType() || status == Constant.NetworkType.DATA_ENABLED.getNwType()) {
            Intent checkService = new Intent("android.intent.action.SYNC", null, context, CheckUpdateService.class);
            // From API 26, apps in the background may not start plain services, so
            // startForegroundService is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(checkService);
            } else {
                context.startService(checkService);
            }
        }
    }
}
