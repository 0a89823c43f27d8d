/*
 * Fragment pager for the search and favorites result tabs. Pages come from the given list in
 * order. Titles come from a fixed three-entry table, and type 1 renames the third tab.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalravio.fashionear.R;

import java.util.List;

/**
 * 搜索 / 收藏结果的三页：歌曲、专辑、歌手（收藏时为歌单，type 1）（顺序与 list 一致）。
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only three titles exist, so a list longer than three makes getPageTitle throw from position
     * 3 onward.
     */
    private static final int[] TITLES = {R.string.string_search_music, R.string.string_search_album, R.string.string_search_singer};
    private final Context context;
    private final List<Fragment> list;
    private final int type;

    public TabViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, int type) {
        super(fm);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Examples: type 1 at position 2 gives string_check_music_list, and type 0 at position 2
        // gives string_search_singer.
        return context.getString(type == 1 && position == 2 ? R.string.string_check_music_list : TITLES[position]);
    }
}
