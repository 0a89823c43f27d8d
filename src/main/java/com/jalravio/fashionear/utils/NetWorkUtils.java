/*
 * Connectivity checks: the general one delegates to MyUtils, and the other tells whether the
 * active network is mobile data.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        return MyUtils.isNetworkConnected(context);
    }

    /**
     * 当前是否是移动数据（流量）连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Wi-Fi, other network types and having no active network all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
