/*
 * Draws three bars whose heights follow a sine of a step counter while running, or a fixed 30%
 * height when stopped.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正在播放的跳动竖条。start() 开始跳动，stop() 停下并回到静止高度。
 */
public class BarChartView extends View {
    private static final int BARS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int step;
    /**
     * Advances step, redraws, and posts itself again every 120 ms while running; stop removes the
     * pending post.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            invalidate();
            if (running) postDelayed(this, 120);
        }
    };

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF95BD54);
    }

    public void start() {
        // The guard keeps a second tick chain from starting, which would double the speed.
        if (running) return;
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into five equal slots, with bars in slots 0, 2 and 4: a width of 50
        // gives w = 10 and bars at 0–10, 20–30 and 40–50.
        float w = getWidth() / (BARS * 2f - 1);
        int h = getHeight();
        for (int i = 0; i < BARS; i++) {
            // The level runs from 0.2 to 1.0, and the 2.1 phase offset per bar keeps the bars out
            // of step.
            float level = running ? 0.2f + 0.8f * (float) Math.abs(Math.sin(step * 0.5 + i * 2.1)) : 0.3f;
            canvas.drawRect(i * 2 * w, h * (1 - level), i * 2 * w + w, h, mPaint);
        }
    }
}
