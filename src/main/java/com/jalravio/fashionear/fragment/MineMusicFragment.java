package com.jalravio.fashionear.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.MineListAdapter;
import com.jalravio.fashionear.entity.MineItem;

import java.util.ArrayList;
import java.util.List;

public class MineMusicFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.mine_music_list)
    ListView mMineMusicList;
    private View view;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_mine_music, container, false);
            sharedPreferences = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
            ButterKnife.bind(this, view);
            initData();
            initClick();

        }

        return view;
    }


    private void initClick() {
        mBarBack.setOnClickListener(this);
        mMineMusicList.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        int[] tittle = {R.string.string_main_offline,R.string.string_main_collect,
        R.string.string_now_playing};
        List<MineItem> me = new ArrayList<>();
        for (int i = 0; i < tittle.length; i++) {
            MineItem m = new MineItem();
            m.setTittle(tittle[i]);
            me.add(m);
        }
        mMineMusicList.setAdapter(new MineListAdapter(me, getContext()));
        mBarText.setText(R.string.string_mine_my_music);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
    private String getString(String string) {

        return sharedPreferences.getString(string, null);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                OffLineFragment offLineFragment = new OffLineFragment();

                fragmentTransaction.replace(R.id.main_content, offLineFragment)
                        .addToBackStack(this.getClass().getSimpleName());
                break;
            case 1:
                if (getString("userImage") == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                SearchResultFragment searchResultFragment = new SearchResultFragment();

                Bundle bundle = new Bundle();
                bundle.putString("colle","1");

                searchResultFragment.setArguments(bundle);
                
                fragmentTransaction.replace(R.id.main_content,
                        searchResultFragment)
                        .addToBackStack(this.getClass().getSimpleName());
                break;
            case 2:
                OffLineFragment offLiner = new OffLineFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("history",1);
                offLiner.setArguments(bundle1);
                fragmentTransaction.replace(R.id.main_content,
                        offLiner )
                        .addToBackStack(this.getClass().getSimpleName());
                break;

        }
        fragmentTransaction.commit();
    }
}
