/*
 * Shows the user's collections as three tabs, titled from string resources for music, albums and
 * song lists. Each tab is a PubListFrag created with its title and the from value read from the
 * arguments. A FragmentAdapter on the child fragment manager feeds these pages to the ViewPager,
 * which the TabLayout mirrors. Setup waits for the end of the enter transition, and a fragment
 * result can change from afterwards.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class CollectFrag extends SupportFragment {
    private ImageView iv_back;
    private TextView tv_title;
    private TabLayout tabLayout;
    private ArrayList<String> titles;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    /**
     * The source page passed in through newInstance and handed to every tab page; onFragmentResult
     * may overwrite it later.
     */
    private String from;

    public static CollectFrag newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        CollectFrag fragment = new CollectFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_collect, container, false);
        iv_back = view.findViewById(R.id.bar_back);
        tv_title = view.findViewById(R.id.bar_text);
        tabLayout = view.findViewById(R.id.shoucang_tablayout);
        viewPager = view.findViewById(R.id.shoucang_viewpager);
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        final FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Zero resource IDs turn off the default enter and exit animations.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initData();
        setListener();
    }


    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
                FragStackManager.getInstance().pop(CollectFrag.this);
            }
        });
    }


    private void initData() {
        from = getArguments().getString("from");

        tv_title.setText(getResources().getString(R.string.string_main_collect));
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.string_search_music));
        titles.add(getResources().getString(R.string.string_search_album));
        titles.add(getResources().getString(R.string.string_check_music_list));
        for (int i = 0; i < titles.size(); i++) {
            // Pages are built in title order, so tab i shows titles.get(i) and its page receives
            // the same string as its first argument.
            fragments.add(PubListFrag.newInstance(titles.get(i), from));
        }
        // The child fragment manager makes this fragment, not the activity, the owner of the tab
        // pages.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps the
        // selected tab in sync with swipes.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //根据返回的请求码记录来源页面
        if (requestCode == 301 && resultCode == RESULT_OK) {
            // Request 301 maps to homefrag and 302 to minefrag, only with RESULT_OK; the pages
            // built in initData keep the from value they were given.
            from = "homefrag";
        } else if (requestCode == 302 && resultCode == RESULT_OK) {
            from = "minefrag";
        }
    }
}
