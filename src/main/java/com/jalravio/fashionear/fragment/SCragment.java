/*
 * Builds the collection screen. Each onCreateView inflates the layout, binds views, sets the
 * title, adds three text tabs to the TabLayout and then passes it to SetTabLayout.reflex. The back
 * button, wired through the binder's OnClick binding, pops the fragment back stack.
 */
package com.jalravio.fashionear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.SetTabLayout;

public class SCragment extends Fragment {
    @Bind(R.id.shoucang_tablayout)
    TabLayout mTablayout;
    @Bind(R.id.shoucang_viewpager)
    ViewPager shoucangViewpager;
    @Bind(R.id.bar_back)
    ImageView barBack;
    @Bind(R.id.bar_text)
    TextView barText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoucang, container,false);
        ButterKnife.bind(this, view);
        initData();
        // Called only after initData has added all three tabs, so reflex gets the finished tab
        // strip.
        SetTabLayout.reflex(mTablayout);
        return view;
    }

    /**
     * Runs on each fresh inflation, so the new TabLayout starts empty and ends with exactly three
     * tabs. Positions 0, 1 and 2 hold string_search_music, string_search_album and
     * string_check_music_list.
     */
    private void initData() {
        barText.setText(R.string.string_main_collect);
        TabLayout.Tab tab1 = mTablayout.newTab();
        tab1.setText(R.string.string_search_music);
        mTablayout.addTab(tab1);

        TabLayout.Tab tab2 = mTablayout.newTab();
        tab2.setText(R.string.string_search_album);
        mTablayout.addTab(tab2);

        TabLayout.Tab tab3 = mTablayout.newTab();
        tab3.setText(R.string.string_check_music_list);
        mTablayout.addTab(tab3);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bar_back)
    public void onViewClicked() {
        getFragmentManager().popBackStack();
    }
}
