/*
 * ViewPager that turns pages on a timer and reports taps. startAutoScroll posts mTurn, which
 * advances one page and reposts itself every mDelay ms. setScrollFactgor swaps the internal
 * Scroller so that only timer-driven turns, marked by mAutoTurning, animate more slowly.
 * dispatchTouchEvent records the down point and treats an up within the touch slop as a tap on the
 * current page.
 */
package com.jalravio.fashionear.autoscrollviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 首页轮播图：startAutoScroll 之后每隔一段时间自动翻到下一页（最后一页回到第一页），
 * 点击（没有滑动）当前页时回调 OnPageClickListener。
 */
public class AutoScrollViewPager extends ViewPager {
    private int mScrollFactor = 1;
    /**
     * True only during the timer's setCurrentItem call, which lets the Scroller tell automatic
     * turns from swipes.
     */
    private boolean mAutoTurning;
    private int mDelay;
    private OnPageClickListener mClickListener;
    private float mDownX;
    private float mDownY;
    /**
     * The platform touch slop in pixels. Movement below it on both axes counts as a tap.
     */
    private final int mTouchSlop;

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager container, int position);
    }

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing turns, but the runnable still reposts, so turning
            // begins once more pages exist.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                mAutoTurning = true;
                // Turning wraps around. For example, with 4 pages, page 3 goes to (3+1)%4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                mAutoTurning = false;
            }
            // The loop continues until its callback is removed, which startAutoScroll does before
            // reposting.
            postDelayed(this, mDelay);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 自动翻页的动画时长放大 factor 倍（替换 ViewPager 内部的 Scroller），手指滑动不受影响。
     */
    public void setScrollFactgor(int factor) {
        mScrollFactor = factor;
        try {
            // Reflection reaches ViewPager's private mScroller. If the field cannot be found or
            // set, the exception is logged and the normal durations stay.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // For example, factor 3 makes a 200 ms automatic turn last 600 ms, while a
                    // swipe keeps its 200 ms.
                    super.startScroll(startX, startY, dx, dy, mAutoTurning ? duration * mScrollFactor : duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll(int delayMs) {
        mDelay = delayMs;
        // Removing the pending runnable first stops repeated calls from stacking several timers.
        removeCallbacks(mTurn);
        postDelayed(mTurn, delayMs);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mClickListener != null
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            mClickListener.onPageClick(this, getCurrentItem());
        }
        return super.dispatchTouchEvent(ev);
    }
}
