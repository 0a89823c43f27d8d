/*
 * Fragment for the about-us screen. It inflates the layout, fills the title bar and version text
 * in initData, and pops itself off the host activity's fragment back stack when the back button is
 * tapped.
 */
package com.jalravio.fashionear.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.BaseFragment;
import com.jalravio.fashionear.utils.MyUtils;

/**
 * 关于我们（旧界面，虽然名字叫 Activity，其实是 Fragment）：显示应用版本和简介。
 */
public class AboutUsActivity extends BaseFragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_about_us, container, false);
        // initData looks views up through the view field, so it must run after the inflate above.
        // Run any earlier, it would dereference a null view.
        initData();
        return view;
    }

    @Override
    public void initData() {
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_about_us);
        ((TextView) view.findViewById(R.id.about_us_version)).setText("版本 " + MyUtils.getVersion(getContext()));
        // The tap only goes back if this fragment was added to the back stack. Otherwise
        // popBackStack has nothing to pop.
        view.findViewById(R.id.bar_back).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
    }
}
