/*
 * Fragment for the system settings screen, which has one switch for the mobile-data playback
 * reminder. initData sets the title and the back action. It then reads the stored flag into the
 * switch and writes the flag back on every toggle.
 */
package com.jalravio.fashionear.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.BaseFragment;

/**
 * 系统设置（旧界面，虽然名字叫 Activity，其实是 Fragment）：
 * 流量播放提醒开关，保存在 "isWIfi" 的 "isWifi"，0 表示用流量播放时提醒。
 */
public class SettingActivity extends BaseFragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_option, container, false);
        initData();
        return view;
    }

    @Override
    public void initData() {
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_system_set);
        view.findViewById(R.id.bar_back).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        final SharedPreferences sp = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
        Switch remind = view.findViewById(R.id.option_mobile_switch);
        // A missing value defaults to 0, so the switch starts on until the user turns it off.
        remind.setChecked(sp.getInt("isWifi", 0) == 0);
        // Checked stores 0 and unchecked stores 1. commit writes synchronously, so anyone reading
        // the preference right after sees the new value.
        remind.setOnCheckedChangeListener((button, checked) -> sp.edit().putInt("isWifi", checked ? 0 : 1).commit());
    }
}
