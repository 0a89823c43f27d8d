// Stand-in for the PictureSelector library: small working replacement written from the app's calls.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 选图设置。系统选择器只选一张图片，不裁剪、不压缩，所以各项设置只被接受；
 * forResult 以给定的请求码打开系统选择器。
 */
public class PictureSelectionModel {
    private final Fragment fragment;

    PictureSelectionModel(Fragment fragment) {
        this.fragment = fragment;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel maxSelectNum(int n) { return this; }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel imageFormat(String format) { return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    public PictureSelectionModel sizeMultiplier(float f) { return this; }

    /**
     * The crop flag is only accepted. No crop screen ever opens here, so LocalMedia.isCut() stays
     * false. In the library, true makes its own crop screen open after the pick.
     */
    public PictureSelectionModel enableCrop(boolean b) { return this; }

    public PictureSelectionModel compress(boolean b) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel isGif(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel openClickSound(boolean b) { return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel synOrAsy(boolean b) { return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    public PictureSelectionModel isDragFrame(boolean b) { return this; }
}
