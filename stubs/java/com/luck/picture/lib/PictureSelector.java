// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：交给系统选择器（ACTION_GET_CONTENT），结果回到 Fragment.onActivityResult；
 * obtainMultipleResult 把选中的内容复制成本地临时文件，作为 LocalMedia 返回。
 */
public class PictureSelector {
    private static Context sContext;
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        sContext = fragment.requireContext().getApplicationContext();
        return new PictureSelector(fragment);
    }

    /**
     * The mimeType is ignored and only images can be picked, while the library limits its own
     * gallery to the given type.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return result;
        }
        if ("file".equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
            return result;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(sContext.getContentResolver().getType(uri));
        File dir = PictureFileUtils.getCacheDir(sContext);
        dir.mkdirs();
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            return result;
        }
        result.add(new LocalMedia(file.getAbsolutePath()));
        return result;
    }
}
