/*
 * Plain file helpers: recursive deletion, and writing or reading a whole file as UTF-8 text.
 * Streams are closed by try-with-resources even when an IOException goes out to the caller.
 */
package com.jalravio.fashionear.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 删除文件；是目录时删除其中所有文件和子目录
     */
    public static void delAllFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are removed first because File.delete fails on a non-empty directory, and
        // failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 以 UTF-8 写入文件，覆盖原内容
     */
    public static void saveStringToFile(String str, File file) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the directory still does not exist, the
        // FileOutputStream below throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(str.getBytes("UTF-8"));
        }
    }

    /**
     * 以 UTF-8 读出整个文件
     */
    public static String readStringFromFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
