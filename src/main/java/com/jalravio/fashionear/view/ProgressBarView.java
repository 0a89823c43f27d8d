/*
 * Draws a circular arc whose sweep is progress relative to max, using the stroke width and color
 * held in fields that the setters change.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片外圈的圆形播放进度。进度由播放器每秒设置（可能不在主线程），所以用 postInvalidate。
 */
public class ProgressBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress;
    private int roundWidth = 9;
    private int cricleProgressColor = Color.GREEN;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        postInvalidate();
    }

    public void setRoundWidth(int width) {
        roundWidth = width;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A max of zero or less would divide by zero below, so nothing is drawn. Otherwise
        // progress 30 of max 120 sweeps 90 degrees, and progress above max draws a full ring.
        if (max <= 0) return;
        float half = roundWidth / 2f;
        // The oval is inset by half the stroke width so the stroke stays inside the view's bounds.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(cricleProgressColor);
        // 从12点方向顺时针画
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
    }
}
