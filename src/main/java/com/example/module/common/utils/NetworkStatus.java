/*
 * Reads the active network from ConnectivityManager. No service, no active network, or a network
 * that is not connected gives 0. Wi-Fi gives 2, and any other connected type gives 1.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 0 no network, 1 mobile data, 2 Wi-Fi.
 */
public class NetworkStatus {

    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
