// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib.entity;

/**
 * 选中的一张图片。这里不裁剪也不压缩：isCut/isCompressed 为 false，
 * 裁剪和压缩后的路径都是文件本身。
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }
}
