// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.cache;

import android.os.Environment;

/** 存储位置。 */
public class CacheUtils {

    /** 外部存储根目录，应用在其下建 /fashionear/Irc/ 等文件夹。 */
    public static String getStorageDirectoryPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
