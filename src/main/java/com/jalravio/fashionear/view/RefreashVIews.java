/*
 * A ListView with a header for pull-to-refresh and a footer for pull-up loading, each hidden by
 * negative padding equal to its measured height. onScroll marks when the list sits at its top or
 * bottom, and a touch down there starts a pull. Move events then grow the header or footer padding
 * by the finger travel. Lifting the finger past the halfway mark fires OnRefreashListener or
 * OnLoadListener. Callers hide the views again with refreashFinsh and loadFinsh when their work
 * ends.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalravio.fashionear.R;

/**
 * 自定义listview可刷新管理
 *
 */

public class RefreashVIews extends ListView implements AbsListView.OnScrollListener {

    private View mView;
    private OnRefreashListener mOnRefreashListener;
    //空闲状态
    private int STATE_NORML = 0x1;
    //头部下拉刷新状态
    private int STATE_HEADER_PULL = 0x2;
    //底部滚动加载
    private int STATE_FOOTER_PULL = 0x3;
    //已滚动到顶部，可下拉
    private int STATE_HEADER_CHANGE = 0x4;
    //已滚动到底部，可上拉
    private int STATE_FOOTER0_CHANGE = 0x5;
    //头部下拉松手刷新
    private int STATE_HEADER_RELASE = 0x6;
    //底部上拉松手加载
    private int STATE_FOOTER_RELASE = 0x7;

    /**
     * Gesture state. onScroll moves it from NORML to HEADER_CHANGE or FOOTER0_CHANGE, and a touch
     * down turns that into HEADER_PULL or FOOTER_PULL. It toggles with the matching RELASE state
     * as padding crosses -measuredHeight/2. It returns to NORML only from onScroll.
     */
    private int mState = STATE_NORML;
    /**
     * Header and footer heights measured in initView; the hidden position of each is its negative
     * height.
     */
    private int measuredHeight, footHeight;
    /**
     * Raw Y of the last down or move event, so each move's diff is the travel since the previous
     * event, not since the touch down.
     */
    private float mTouchDownY;
    private TextView mHeaderTextView, mFootTextView;
    private ProgressBar mHeaderProgressBar;
    private OnLoadListener mOnLoadListener;
    private View mFootView;
    private int mDownY;

    public interface OnRefreashListener {
        void onRefreash();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    //构造方法
    public RefreashVIews(Context context) {
        super(context);
        initView();
    }

    public RefreashVIews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreashVIews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化样式
     */
    private void initView() {
        setOnScrollListener(this);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        mHeaderProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mHeaderTextView = (TextView) mView.findViewById(R.id.progress_bar_text);
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        mHeaderProgressBar = (ProgressBar) mFootView.findViewById(R.id.progress_bar);
        mFootTextView = (TextView) mFootView.findViewById(R.id.progress_bar_text);
        //隐藏尾布局
        mFootView.measure(0, 0);
        footHeight = mFootView.getMeasuredHeight();
        //计算高度
        mView.measure(0, 0);
        measuredHeight = mView.getMeasuredHeight();//组件自身绘制高度
        //隐藏头布局
        mFootView.setPadding(0, 0, 0, -footHeight);
        mView.setPadding(0, -measuredHeight, 0, 0);
        this.addFooterView(mFootView);
        this.addHeaderView(mView);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDownY = ev.getRawY();//按下触摸位置
            if (mState == STATE_HEADER_CHANGE) {
                mState = STATE_HEADER_PULL;
            } else if (mState == STATE_FOOTER0_CHANGE) {
                mState = STATE_FOOTER_PULL;
            }

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 头部布局相应改变
     *
     * @param diff
     */
    private void setHeaderPaddinr(float diff) {
        // Example with measuredHeight 100: the header starts at padding -100 and becomes RELASE
        // once it reaches -50. From 200 on it moves at a third of the finger's speed. It is held
        // between -100 and 500.
        int paddingTop = mView.getPaddingTop();
        if (diff > 0 && paddingTop >= measuredHeight * 2)
            diff /= 3;//如果控件下拉并且超过阻尼
        paddingTop += diff;
        if (paddingTop < -measuredHeight)
            paddingTop = -measuredHeight;//最小
        else if (paddingTop > measuredHeight * 5)
            paddingTop = measuredHeight * 5;//下拉到最大值
        if (mState == STATE_HEADER_PULL && paddingTop >= -measuredHeight / 2) {
            mState = STATE_HEADER_RELASE;
            mHeaderTextView.setBackgroundResource(R.color.colorAccent);
            mHeaderTextView.setText(R.string.refreach_down);
        } else if (mState == STATE_HEADER_RELASE && paddingTop < -measuredHeight / 2) {
            mState = STATE_HEADER_PULL;
            mHeaderTextView.setText(R.string.refreach_loading);
        }
        mView.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 更新尾文件
     *
     * @param diff
     */
    private void setBottomPadding(float diff) {
        // Works like setHeaderPaddinr, but for the footer: an upward move (negative diff)
        // increases the bottom padding. The damping, limits and halfway threshold all come from
        // the header height.
        int paddingBottom = mFootView.getPaddingBottom();
        if (diff < 0 && paddingBottom >= measuredHeight * 2)
            diff /= 3;
        paddingBottom -= diff;
        if (paddingBottom < -measuredHeight)
            paddingBottom = -measuredHeight;
        if (paddingBottom > measuredHeight * 5)
            paddingBottom = measuredHeight * 5;
        if (mState == STATE_FOOTER_PULL && paddingBottom >= -measuredHeight / 2) {
            mState = STATE_FOOTER_RELASE;
            mFootTextView.setText(R.string.refreach_loading);
        } else if (mState == STATE_FOOTER_RELASE && paddingBottom < -measuredHeight / 2) {
            mState = STATE_FOOTER_PULL;
            mFootTextView.setText(R.string.refreach_down);
        }
        mFootView.setPadding(0, 0, 0, paddingBottom);
        // Once any part of the footer shows, the selection jumps to the last rows so the growing
        // footer stays in view.
        if (paddingBottom > -footHeight)
            setSelection(getFirstVisiblePosition() + getChildCount());//显示最底部
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            // Padding changes only in the PULL and RELASE states; in other states the move just
            // goes on to the ListView.
            float diff = ev.getRawY() - mTouchDownY;
            if (mState == STATE_HEADER_PULL || mState == STATE_HEADER_RELASE)
                setHeaderPaddinr(diff);//下拉刷新
            else if (mState == STATE_FOOTER_PULL || mState == STATE_FOOTER_RELASE)
                setBottomPadding(diff);
            mTouchDownY = ev.getRawY();
            if (mState == STATE_NORML) {
                if ((mState == STATE_FOOTER_PULL || mState == STATE_FOOTER_RELASE) && (diff < 0 || mFootView.getPaddingBottom() != -footHeight))
                    return true;
            } else if (mState == STATE_HEADER_PULL || mState == STATE_HEADER_RELASE) {
                // Consumes the move while the header is being pulled down or is still partly
                // shown, so the list does not scroll underneath it.
                if (diff > 0 || mView.getPaddingTop() != -measuredHeight)
                    return true;
            }
        } else if (MotionEvent.ACTION_UP == ev.getAction()) {
            // On release, a RELASE state shows its view fully (padding 0) and fires its listener,
            // while a PULL state snaps it back to hidden. The state itself is left unchanged here.
            if (mState == STATE_FOOTER_PULL)
                mFootView.setPadding(0, 0, 0, -footHeight);
            else if (mState == STATE_FOOTER_RELASE) {
                mFootView.setPadding(0, 0, 0, 0);
                // Reachable only after onScroll set a footer state, which requires a load listener
                // at that moment.
                mOnLoadListener.onLoad();
            }
            else if (mState == STATE_HEADER_RELASE) {
                mView.setPadding(0, 0, 0, 0);
                mOnRefreashListener.onRefreash();//刷新数据
            } else if (mState == STATE_HEADER_PULL)
                mView.setPadding(0, -measuredHeight, 0, 0);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only an idle list can enter a ready-to-pull state, so scroll callbacks do not reset a pull
     * in progress.
     */
    private void changState(int newState) {
        if ((newState == STATE_FOOTER0_CHANGE || newState == STATE_HEADER_CHANGE) && mState == STATE_NORML)
            mState = newState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The top check comes first, so a list short enough to show every row only offers
     * pull-to-refresh when a refresh listener is set. The state returns to NORML only when at
     * least two rows remain below the visible ones: first 5, visible 10 and total 20 give 15 < 19.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem当前第一个可见条目位置
        // visibleItemCount当前屏幕可见条目总数
        // totalItemCount条目中总数

        if (firstVisibleItem == 0 && mOnRefreashListener != null) {
            changState(STATE_HEADER_CHANGE);
        } else if (firstVisibleItem + visibleItemCount == totalItemCount && mOnLoadListener != null) {
            changState(STATE_FOOTER0_CHANGE);
        } else if (firstVisibleItem + visibleItemCount < totalItemCount - 1)
            mState = STATE_NORML;
    }

    /**
     * Hides the header again; the state stays as it was until onScroll resets it.
     */
    public void refreashFinsh() {
        mView.setPadding(0, -measuredHeight, 0, 0);
    }

    public void loadFinsh() {
        mFootView.setPadding(0, 0, 0, -measuredHeight);
    }

    public void setListViewRefreashListener(OnRefreashListener listener) {
        mOnRefreashListener = listener;
    }

    public void setListViewLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

}
