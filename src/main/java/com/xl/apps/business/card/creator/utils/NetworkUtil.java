/*
 * Reports the current connection as one of Constant.NetworkType's codes by reading the active
 * network from ConnectivityManager.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xl.apps.business.card.creator.generic.Constant;

public class NetworkUtil {

    /**
     * One of Constant.NetworkType's numbers: not connected, Wi-Fi or mobile data.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null or disconnected network, and a connected network of any other type such as
        // Ethernet or VPN, all fall through to NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return Constant.NetworkType.WIFI_ENABLED.getNwType();
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return Constant.NetworkType.DATA_ENABLED.getNwType();
            }
        }
        return Constant.NetworkType.NOT_CONNECTED.getNwType();
    }
}
