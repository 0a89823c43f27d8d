/*
 * Picks and creates the directories the app stores files in. getAppDir prefers a folder on
 * external storage named after the last package segment and falls back to the app cache dir;
 * getDataDirPath builds a "data" subfolder inside whatever getAppDir returned.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class DirUtil {
    public static final String TAG = "DirUtil";

    /**
     * Gives the part after the last dot, for example "com.jalravio.fashionear" gives "fashionear".
     * A name with no dot is returned whole; an empty one falls back to "fashionear".
     */
    public static String getPackageSuffix(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "fashionear";
        } else {
            int index = packageName.lastIndexOf(".");
            return packageName.substring(index + 1);
        }
    }

    /**
     * Uses the external folder only when storage is mounted or not removable and write permission
     * is held, otherwise the cache dir. If the chosen file does not exist the external root folder
     * is used instead, and any exception leaves the fixed internal cache path as the result.
     */
    public static String getAppDir(Context ctx) {
        String path = "/data/data/com.jalravio.fashionear/cache";

        try {
            File file = null;
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                if (AndPermission.hasPermissions(ctx, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    // For package "com.jalravio.fashionear" this is the external storage root plus
                    // "/fashionear", created when missing.
                    String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + getPackageSuffix(ctx.getPackageName());
                    file = new File(sdCardDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    file = ctx.getCacheDir();
                }
            } else {
                file = ctx.getCacheDir();
            }

            path = file != null && file.exists() ? file.getPath() : getExternalRootDirPath(ctx);
        } catch (Exception e) {
            LogUtil.error("FASHION_EAR", TAG + " -> getAppDir", e);
        }

        return path;
    }

    /**
     * Without an existing external storage directory the result is just a separator plus the
     * suffix, a path at the filesystem root; mkdirs is tried on it either way.
     */
    public static String getExternalRootDirPath(Context ctx) {
        String path = File.separator + getPackageSuffix(ctx.getPackageName());
        File sdCardDir = Environment.getExternalStorageDirectory();
        if (sdCardDir != null && sdCardDir.exists()) {
            path = sdCardDir.getPath() + File.separator + getPackageSuffix(ctx.getPackageName());
        }

        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return path;
    }

    /**
     * Calls getAppDir first, so it inherits all of its fallbacks, then creates the "data" folder
     * if missing.
     */
    public static String getDataDirPath(Context ctx) {
        String path = getAppDir(ctx) + File.separator + "data";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return path;
    }
}
