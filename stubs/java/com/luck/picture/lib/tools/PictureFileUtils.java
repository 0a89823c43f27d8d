// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/** 选图时复制出来的临时文件所在目录。 */
public class PictureFileUtils {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_cache");
    }

    /** 删除选图留下的临时文件。 */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
