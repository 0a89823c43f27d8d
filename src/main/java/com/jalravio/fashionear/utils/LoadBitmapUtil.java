/*
 * Static bitmap helpers: decode a file whole or downsampled toward a target size, crop to a
 * centred circle, round the corners, and scale to fit a box. The three shaping methods draw into a
 * new ARGB_8888 bitmap and recycle the input, so callers must use only the returned bitmap
 * afterwards.
 */
package com.jalravio.fashionear.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class LoadBitmapUtil {

    /**
     * Decodes the whole file at full size; a missing file throws FileNotFoundException, which is
     * an IOException.
     */
    public static Bitmap readBitmap(String imagePath) throws IOException {
        FileInputStream fis = new FileInputStream(imagePath);
        return BitmapFactory.decodeStream(fis);
    }

    public static Bitmap readBitmap(String imagePath, int width, int height) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions. Example: a 1000x800 file for a 300x300 target
        // gives ratios 3 and 2, the larger plus one makes inSampleSize 4, and the real decode
        // yields about 250x200.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        int b_w = opts.outWidth;
        int b_h = opts.outHeight;
        int sw = b_w / width;
        int sh = b_h / height;
        if (sw > sh) {
            opts.inSampleSize = sw + 1;
        } else {
            opts.inSampleSize = sh + 1;
        }
        opts.inJustDecodeBounds = false;

        FileInputStream fis = new FileInputStream(imagePath);
        return BitmapFactory.decodeStream(fis, null, opts);
    }

    /**
     * 把图片居中裁成圆形
     *
     * @param bitmap 需要修改的图片
     * @return 圆形图片
     */
    public static Bitmap makeCircleBitmap(Bitmap bitmap) {
        // The square side is the shorter edge, so a 400x300 image gives a 300x300 result.
        int width = 0;
        if (bitmap.getWidth() > bitmap.getHeight()){
            width = bitmap.getHeight();
        }else{
            width = bitmap.getWidth();
        }

        Bitmap output = Bitmap.createBitmap(width, width,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(width/2, width/2, width/2, paint);
        // SRC_IN keeps the image's pixels only where the circle was painted, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect;
        if (bitmap.getWidth() > bitmap.getHeight()){
            // Centres the crop on the longer axis: for 400x300, i is 50 and the source rectangle
            // spans x 50 to 350 at full height.
            int i = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            rect = new Rect(i, 0, bitmap.getWidth() - i, bitmap.getHeight());
        }else{
            int i = (bitmap.getHeight() - bitmap.getWidth()) / 2;
            rect = new Rect(0, i, bitmap.getWidth(), bitmap.getHeight() - i);
        }
        canvas.drawBitmap(bitmap, rect, new Rect(0, 0, width, width), paint);

        if (bitmap != output) {
            bitmap.recycle();
        }

        return output;
    }


    /**
     * Keeps the size and clips the image to a rectangle with 20 pixel corner radii, using the same
     * SRC_IN masking.
     */
    public static Bitmap makeRoundedBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, 20, 20, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        if (output != bitmap) {
            bitmap.recycle();
        }

        return output;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("LoadBitmapUtil","tWidth:"+width+" tHeight:"+height);
        // Each ratio is the integer quotient of bitmap size over box size, at least 1. Example:
        // 1000x500 into 200x200 gives 5 and 2, so width is fitted and the result is 200x100.
        int bWidth = width / w > 1 ? width / w : 1;
        int bHeight = height / h > 1 ? height / h : 1;
        int rWidth = 0;
        int rHeight = 0;
        if (bWidth > bHeight) {
            rWidth = w;
            rHeight = (int) (w * 1.0f / width * height);
        } else if (bWidth == bHeight && bWidth == 1) {
            float s = Math.min(w * 1.0f / width, h * 1.0f / height);
            rWidth = (int) (width * s);
            rHeight = (int) (height * s);
        } else {
            // Otherwise the height is fitted; equal ratios above 1, such as 400x400 into 200x200,
            // also land here and give 200x200.
            rHeight = h;
            rWidth = (int) (h * 1.0f / height * width);
        }
        Log.i("LoadBitmapUtil","rWidth:"+rWidth+" rHeight:"+rHeight);
        Bitmap output = Bitmap.createBitmap(rWidth, rHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height),
                new Rect(0, 0, rWidth, rHeight), paint);
        if (output != bitmap) {
            bitmap.recycle();
        }
        Log.i("LoadBitmapUtil","rWidth:"+output.getWidth()+" rHeight:"+output.getHeight());
        return output;
    }
}
