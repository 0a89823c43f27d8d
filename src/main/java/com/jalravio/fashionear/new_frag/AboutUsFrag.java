/*
 * Shows an about screen with a title bar and the app version read through MyUtils.getVersion. The
 * back button pops this fragment and removes it from FragStackManager's record.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.MyUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 关于我们：显示应用版本和简介。
 */
public class AboutUsFrag extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_about_us, container, false);
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_about_us);
        ((TextView) view.findViewById(R.id.about_us_version)).setText("版本 " + MyUtils.getVersion(getActivity()));
        view.findViewById(R.id.bar_back).setOnClickListener(v -> {
            // pop() leaves the Fragmentation back stack, and FragStackManager.pop(this) updates
            // the app's own stack record in the same click, so the two stay in step.
            pop();
            FragStackManager.getInstance().pop(AboutUsFrag.this);
        });
        return view;
    }
}
