/*
 * App-level helpers: a connectivity check through ConnectivityManager's active network, the
 * installed version name read from PackageManager, and a dialog that announces a newer version.
 */
package com.jalravio.fashionear.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class MyUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that exists but is not
        // yet connected also gives false.
        return info != null && info.isConnected();
    }

    /**
     * 当前应用的版本名称
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the caller gets an empty version name instead of an
            // exception.
            return "";
        }
    }

    /**
     * 提示有新版本
     */
    public static void showUpdateDialog(Activity activity, String isRefresh, String version) {
        // The button has no listener, so tapping it only closes the dialog; the version text is
        // shown exactly as passed.
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + version)
                .setPositiveButton("知道了", null)
                .show();
    }
}
