/*
 * Pager adapter that shows the caller's views directly. It adds a list view to the container when
 * a page is created and removes it when the page is destroyed.
 */
package com.jalravio.fashionear.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页：每页就是列表里的一个 View。列表清空后刷新会移除所有页。
 */
public class IndexVIewPager extends PagerAdapter {
    /**
     * This is the caller's own list, so changes to it show only after notifyDataSetChanged.
     */
    private final List<View> mList;

    public IndexVIewPager(List<View> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mList.get(position);
        // A View can have only one parent, so each list entry must be a distinct view that is not
        // attached anywhere else.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of
        // keeping the old ones.
        return POSITION_NONE;
    }
}
