/*
 * Shows search results in three tabs, music info, album and singer, each a child fragment in a
 * ViewPager. onCreate reads the search word from the "mName" argument. onCreateView binds views,
 * hides bat_layout and sets the title, then initData builds the three children, shares this
 * fragment's own arguments with them and attaches a TabViewPagerAdapter. Later searches arrive
 * through onSearch, which forwards the new word to all three children. The back button pops the
 * activity's back stack.
 */
package com.jalravio.fashionear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.TabViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面(歌曲,专辑,歌星)
 */

public class SearchResultFragment extends Fragment implements View.OnClickListener, SearchActivity.OnSearchLisher {
    //歌曲,专辑,歌星,
    private List<Fragment> list;
    private View view;
    @Bind(R.id.search_result_tablayout)
    TabLayout mSearchResultTablayout;
    @Bind(R.id.search_result_viewpager)
    ViewPager mSearchResultViewpager;
    private MusicInfoFragment musicInfoFragment;
    private SingerFragment singerFragment;
    private AlbumFragment albumFragment;
    private TabViewPagerAdapter adapter;
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bat_layout)
    LinearLayout mBatLayout;
    @Bind(R.id.bar_text)
    TextView mBarText;
    /**
     * Taken from the "mName" argument in onCreate. initData writes it back into the arguments so
     * the children see it.
     */
    private String mName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mName = arguments.getString("mName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_result, container,false);
        ButterKnife.bind(this, view);
        mBatLayout.setVisibility(View.GONE);
        mBarText.setText(R.string.string_main_collect);
        initData();
        initClick();
        return view;
    }

    private void initClick() {
        mBarBack.setOnClickListener(this);
    }

    /**
     * Starts at 0 and becomes 1 when the "colle" argument is "1". It is never set back to 0, so it
     * stays 1 for the life of the instance. Its value goes to the adapter and decides whether
     * bat_layout is visible.
     */
    private int type = 0;

    public void initData() {
        SearchActivity searchActivity = new SearchActivity();
        searchActivity.onSearch(this);
        // The arguments must hold a "colle" string, or the parse below fails. "1" shows
        // bat_layout. Both use the child manager.
        Bundle arguments = getArguments();
        // The same Bundle, now holding both colle and mName, is handed as-is to all three child
        // fragments below.
        arguments.putString("mName", mName);
        list = new ArrayList<>();
        albumFragment = new AlbumFragment();
        singerFragment = new SingerFragment();
        musicInfoFragment = new MusicInfoFragment();
        // List order sets the tab order: music info at 0, album at 1, singer at 2.
        list.add(musicInfoFragment);
        list.add(albumFragment);
        list.add(singerFragment);
        // Example: colle "1" gives type 1, an adapter built with type 1 and a visible bat_layout.
        // colle "0" leaves type unchanged, which is 0 on the first run. Apart from type, both
        // branches build the adapter the same way.
        if (Integer.parseInt(arguments.getString("colle")) == 1) {
            type = 1;
            adapter = new TabViewPagerAdapter(getChildFragmentManager(), getContext(), list,type);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TabViewPagerAdapter(getChildFragmentManager(), getContext(), list,type);
            adapter.notifyDataSetChanged();
        }

        // Set before setAdapter below, so each child has its arguments before the pager can attach
        // it.
        albumFragment.setArguments(arguments);
        singerFragment.setArguments(arguments);
        musicInfoFragment.setArguments(arguments);
        if (type == 1) {
            mBatLayout.setVisibility(View.VISIBLE);
        }
        // With three pages, a limit of 2 keeps every tab created while any one of them is shown,
        // so onSearch reaches all three children.
        mSearchResultViewpager.setOffscreenPageLimit(2);
        mSearchResultViewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab labels
        // come from TabViewPagerAdapter.
        mSearchResultTablayout.setupWithViewPager(mSearchResultViewpager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initData having built the adapter; onCreateView runs before onResume.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this listener pops the activity's back stack; only mBarBack is
        // registered with it.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSearch(String name) {
        // Checking albumFragment covers all three children, because initData creates them
        // together. A search that arrives before initData has run is dropped.
        if (albumFragment != null) {
            albumFragment.onSearch(name);
            singerFragment.onSearch(name);
            musicInfoFragment.onSearch(name);
        }
    }

    @Override
    public void onCancle() {

    }
}
