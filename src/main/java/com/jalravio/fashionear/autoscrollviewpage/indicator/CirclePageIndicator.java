/*
 * Draws one dot per pager page in a centered row, with a white dot over the selected page.
 * setViewPager registers this view as a page-change listener and reads the starting page. The
 * scroll and select callbacks update mCurrent and mOffset and redraw, and mSnap chooses which of
 * them moves the white dot.
 */
package com.jalravio.fashionear.autoscrollviewpage.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图下面的小圆点。snap 为 true 时选中点只在翻页完成后跳过去，否则跟着滑动移动。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, for example 9 px at density 3.0.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private boolean mSnap;
    private int mCurrent;
    private float mOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mCurrent = viewPager.getCurrentItem();
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setViewPager is called or while the pager has no adapter.
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        int count = mViewPager.getAdapter().getCount();
        // Dot centers are four radii apart, which leaves two radii of space between dots.
        float gap = mRadius * 4;
        // Centers the row. For example, width 300 with gap 36 and 5 dots gives startX = (300 -
        // 144) / 2 = 78.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        // Unselected dots are white at half alpha.
        mPaint.setColor(0x80FFFFFF);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, cy, mRadius, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        // Without snap, the white dot can sit between pages. For example, mCurrent 1 with offset
        // 0.5 draws it at startX + 1.5 gaps.
        canvas.drawCircle(startX + gap * (mCurrent + (mSnap ? 0 : mOffset)), cy, mRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!mSnap) {
            mCurrent = position;
            mOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In snap mode mOffset is not updated, and onDraw ignores it anyway.
        if (mSnap) {
            mCurrent = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
