/*
 * Serves a fixed list of fragments to a ViewPager by position, with optional per-page titles for a
 * tab strip.
 */
package com.jalravio.fashionear.new_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 页面；带标题时给 TabLayout 用。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final ArrayList<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Pages built this way have no titles; getPageTitle reads mTitles and needs the
        // three-argument constructor.
        this(fm, fragments, null);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the fragment list size. Titles are read at the same positions, so a
        // title list needs at least as many entries.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
