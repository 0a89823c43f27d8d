// Stand-in for the smart pull-to-refresh library's SmartRefreshLayout: small working replacement written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child). Pulling down while the content cannot scroll up
 * moves it down; released past the trigger distance it stays open and calls the listener until
 * finishRefresh(). This layout only refreshes: it never loads more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final float mTrigger;
    private OnRefreshListener mListener;
    private float mDownY;
    private boolean mRefreshing;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Load-more is not offered by this layout, so these settings change nothing. */
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    public void setEnableLoadMore(boolean enabled) {
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        content().animate().translationY(0).setDuration(200).start();
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !mRefreshing && ev.getY() - mDownY > mTouchSlop && !content().canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = Math.max(0, ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    content().setTranslationY(Math.min(pulled, 2 * mTrigger));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRefreshing) {
                    break;
                }
                if (pulled >= mTrigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    // Leaves an empty gap above the content, where the library's layout shows a
                    // refresh header.
                    content().animate().translationY(mTrigger).setDuration(200).start();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else {
                    finishRefresh();
                }
                break;
        }
        return true;
    }
}
