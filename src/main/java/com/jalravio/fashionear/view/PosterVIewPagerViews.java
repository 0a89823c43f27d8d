/*
 * Shows a row of page views in a ViewPager that moves forward by itself every 3 seconds, with a
 * row of indicator dots that lights the dot of the current page. setList installs the pages, or
 * one blank ImageView when given null, builds a new adapter, resets the index to 0 and starts the
 * timer only when there is more than one page. The Handler keeps the auto-advance going by
 * reposting its own message after each step. A drag stops the timer through
 * onPageScrollStateChanged, and returning to idle restarts it. Taps on a page are reported by
 * position to the listener set with setIndexClickLister.
 */
package com.jalravio.fashionear.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告与导航轮播
 */

public class PosterVIewPagerViews extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewpager_home_poster;
    private LinearLayout mLinearLayout;
    private ImageView[] mPorts;
    /**
     * Pages shown by the adapter; never null after initView, because setList puts a one-item list
     * in place of null.
     */
    private List<View> mList;
    private int mCount;
    private FragmentTransaction fragmentTransaction;
    private Activity mActivity;
    private List<Banner> bannerList;
    private OnIndexClickLister indexClickLister;//点击导航监听
    private int mPostIndex;//记录当前导航
    private static final int MESSAGR_NEXT_POSTER = 1;//发送下一个
    /**
     * Each MESSAGR_NEXT_POSTER message moves one page forward and posts the next one 3000 ms
     * later, so a single message keeps the cycle running until removeMessages is called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGR_NEXT_POSTER) {//轮询发送
                mPostIndex++;
                // Goes back to the first page once the index passes the page count.
                if (mPostIndex > mList.size()) {
                    mPostIndex = 0;
                }
                viewpager_home_poster.setCurrentItem(mPostIndex);
                mHandler.sendEmptyMessageDelayed(MESSAGR_NEXT_POSTER, 3000);
            }
        }
    };

    public PosterVIewPagerViews(Context context) {
        super(context);
        initView(context);
    }

    public PosterVIewPagerViews(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public PosterVIewPagerViews(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Inflates the layout, registers this view as the page listener and puts a single lit dot in
     * the indicator row before setList(null) installs the placeholder page.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_viewpager_home, this);
        viewpager_home_poster = (ViewPager) findViewById(R.id.viewpager_home_poster);
        viewpager_home_poster.addOnPageChangeListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.viewpager_port_linearlayout);
        // One dot matches the one-item placeholder list, so the first showPortLight call keeps
        // this dot instead of rebuilding the row.
        mPorts = new ImageView[1];
        mPorts[0] = new ImageView(getContext());
        mPorts[0].setBackgroundResource(R.drawable.image_post_enable);
        mLinearLayout.addView(mPorts[0]);//添加至LinearLayout
        mPorts[0].setEnabled(true);
        setList(null);
    }

    /**
     * A new adapter is created on each call so the ViewPager reloads the pages. Any pending
     * advance is removed before a new one is scheduled, so only one timer runs.
     */
    public void setList(List<View> list) {
        mList = list;
        mPostIndex = 0;
        if (mList == null) {//如果轮播为空
            ImageView imageView = new ImageView(getContext());
            mList = new ArrayList<>();
            mList.add(imageView);
        }
        ViewPagerPoster mViewPagerPoster = new ViewPagerPoster();
        viewpager_home_poster.setAdapter(mViewPagerPoster);
        showPortLight(mPostIndex);
        mHandler.removeMessages(MESSAGR_NEXT_POSTER);
        if (mList.size() > 1) {//轮播
            mHandler.sendEmptyMessageDelayed(MESSAGR_NEXT_POSTER, 3000);
        }
    }

    public void stopSlide() {
        mHandler.removeMessages(MESSAGR_NEXT_POSTER);
    }

    /**
     * Returns true when there are no pages. Otherwise it restarts the 3-second advance timer and
     * returns false.
     */
    public boolean isAddData() {
        if (mList == null || mList.size() < 1) return true;
        else {
            mHandler.removeMessages(MESSAGR_NEXT_POSTER);
            mHandler.sendEmptyMessageDelayed(MESSAGR_NEXT_POSTER, 3000);
            return false;
        }
    }

    /**
     * Lights the dot at position and dims the rest. The dot row is rebuilt only when its size
     * differs from the page count: going from the 1-dot placeholder to 4 pages creates 4 new dots
     * with 10 px side margins.
     */
    public void showPortLight(int position) {
        if (mPorts.length != mList.size()) {
            mLinearLayout.removeAllViews();
            mPorts = new ImageView[mList.size()];
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.setMargins(10, 0, 10, 0);//设置各图片的左右间距
            for (int i = 0; i < mPorts.length; i++) {
                mPorts[i] = new ImageView(getContext());
                mPorts[i].setBackgroundResource(R.drawable.image_post_enable);
                mPorts[i].setEnabled(false);
                mLinearLayout.addView(mPorts[i], p);
            }
        }
        for (int i = 0; i < mPorts.length; i++) {
            mPorts[i].setEnabled(false);
            if (position == i) {
                mPorts[i].setEnabled(true);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showPortLight(position);
    }

    /**
     * Any drag or settle removes the pending advance, so the pager does not jump while the user
     * scrolls. Returning to idle schedules the next advance 3000 ms later.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mHandler.sendEmptyMessageDelayed(MESSAGR_NEXT_POSTER, 3000);
        } else mHandler.removeMessages(MESSAGR_NEXT_POSTER);
    }

    //点击导航接口
    public interface OnIndexClickLister {
        void indexOnClick(int position);
    }

    public void setIndexClickLister(OnIndexClickLister indexClickLister) {
        this.indexClickLister = indexClickLister;
    }

    /**
     * Adapter over mList; each page it instantiates gets a click listener bound to that page's
     * position.
     */
    private class ViewPagerPoster extends PagerAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup parent = (ViewGroup) mList.get(position).getParent();
            mList.get(position).setOnClickListener(new MyOnClickListern(position));
            // A page can still sit in an old container, for example after a new adapter is set.
            // That parent is emptied first, because addView throws IllegalStateException for a
            // view that already has a parent.
            if (parent != null) parent.removeAllViews();
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //点击跳转
    class MyOnClickListern implements OnClickListener {
        int index;

        public MyOnClickListern(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (indexClickLister != null) {
                indexClickLister.indexOnClick(index);
            }
        }
    }
}
