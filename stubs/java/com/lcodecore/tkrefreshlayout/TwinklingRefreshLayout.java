// Stand-in for the twinkling pull-to-refresh library's TwinklingRefreshLayout: small working replacement written from the app's calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one content view (its first child). A pull down while the content cannot scroll up, or
 * (when load-more is on) a pull up while it cannot scroll down, released past the trigger
 * distance, shows the header or bottom view floating over the content and calls the listener;
 * finishRefreshing()/finishLoadmore() hide them again.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private final float mTrigger;
    private View mHeader;
    private View mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View header) {
        mHeader = addOverlay(mHeader, header, Gravity.TOP);
    }

    public void setBottomView(View bottom) {
        mBottom = addOverlay(mBottom, bottom, Gravity.BOTTOM);
    }

    private View addOverlay(View old, View view, int gravity) {
        removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The header and bottom views always float over the content here. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    /** No over-scroll bounce exists here, so these settings change nothing. */
    public void setEnableOverScroll(boolean enable) {
    }

    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void startRefresh() {
        post(() -> {
            if (mRefreshing || mListener == null) {
                return;
            }
            mRefreshing = true;
            show(mHeader, VISIBLE);
            mListener.onRefresh(this);
        });
    }

    private void startLoadMore() {
        if (mLoading || mListener == null) {
            return;
        }
        mLoading = true;
        show(mBottom, VISIBLE);
        mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        mRefreshing = false;
        show(mHeader, GONE);
    }

    public void finishLoadmore() {
        mLoading = false;
        show(mBottom, GONE);
    }

    private static void show(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** 1 for a pull down that may refresh, -1 for a pull up that may load more, else 0. */
    private int pull(float dy) {
        View content = getChildAt(0);
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - mDownY) != 0;
        }
        return false;
    }

    /**
     * Nothing moves with the finger here, unlike the library, which drags the content and header
     * during the pull. Only the distance at release counts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            int pull = Math.abs(dy) >= mTrigger ? pull(dy) : 0;
            if (pull > 0) {
                startRefresh();
            } else if (pull < 0) {
                startLoadMore();
            }
        }
        return true;
    }
}
