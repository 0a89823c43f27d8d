/*
 * Settings screen with one switch for the mobile-data playback reminder. The switch reads its
 * state from an int in shared preferences and writes it back on every change; back pops the
 * fragment from both stacks.
 */
package com.jalravio.fashionear.new_frag;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravio.fashionear.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 系统设置：流量播放提醒开关，保存在 "isWIfi" 的 "isWifi"，0 表示用流量播放前弹出"流量提示"，1 表示不提醒。
 */
public class SysOptionFrag extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_option, container, false);
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_system_set);
        view.findViewById(R.id.bar_back).setOnClickListener(v -> {
            pop();
            FragStackManager.getInstance().pop(SysOptionFrag.this);
        });
        final SharedPreferences sp = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
        Switch remind = view.findViewById(R.id.option_mobile_switch);
        // The stored value is inverted for the switch. 0 means remind, so the switch is on only
        // for 0, and a missing key defaults to 1, which shows it off.
        remind.setChecked(sp.getInt("isWifi", 1) == 0);
        // commit writes synchronously on each toggle, storing 0 for checked and 1 for unchecked.
        remind.setOnCheckedChangeListener((button, checked) -> sp.edit().putInt("isWifi", checked ? 0 : 1).commit());
        return view;
    }
}
