// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib.config;

/** 可选择的媒体类型。 */
public class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
