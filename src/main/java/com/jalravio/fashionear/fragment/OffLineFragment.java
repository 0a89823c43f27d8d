/*
 * Lists songs for local playback, either the play history or the music found on the device, and
 * queues a tapped song on the shared player. onCreateView binds the views and runs initData, which
 * chooses the source from the history argument, loads it and sets a fresh OffLineAdapter;
 * initClick then attaches the item listener. When storage access has not been granted, initData
 * requests it and shows an empty list, and onRequestPermissionsResult runs initData again once
 * access is granted.
 */
package com.jalravio.fashionear.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.OffLineAdapter;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.AnminUslis;
import com.jalravio.fashionear.utils.OffLineMusic;
import com.jalravio.fashionear.utils.PlayHostory;
import com.jalravio.fashionear.utils.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线播放
 */

public class OffLineFragment extends BaseFragment {

    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.off_line_listview)
    ListView mLineListview;
    private int[] mLoc;
    private AnminUslis nInstance;
    private ShareDialog mShareDialog;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_READ_EXTERNAL_STORAGE = 1;//读取权限
    private List<MusicEntity> musicInfo;
    /**
     * 1 selects the play history; any other value, including the default 0, selects the music on
     * the device.
     */
    private int mHistory = 0;
    private PlayHostory mHOstory;
    private OffLineAdapter mOffLineAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_off_line, container, false);
        ButterKnife.bind(this, view);
        mShareDialog = new ShareDialog(getContext());
        initData();
        initClick();
        return view;
    }

    private void initClick() {
        mLoc = new int[2];
        nInstance = AnminUslis.getInstance();
        nInstance.setmActivity(getActivity());
        mLineListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stamps the song with the current time in milliseconds narrowed to int, queues it
                // on the player, animates from the tapped row, and redraws the list.
                musicInfo.get(position).setAddtime((int) System.currentTimeMillis());
                SingleMediaPlayer.getInstance().addMusicList(musicInfo.get(position));
                mShareDialog.showAnim(getActivity(), view);
                mOffLineAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取歌曲
     */
    @Override
    public void initData() {
        OffLineMusic music = new OffLineMusic(getContext());
        mBarText.setText(R.string.string_main_offline);
        Bundle arguments = getArguments();
        // A missing or zero argument leaves mHistory at its previous value, which is 0 on the
        // first load.
        if (arguments != null && arguments.getInt("history") != 0) {
            mHistory = arguments.getInt("history");
        }
        if (mHistory == 1) {
            mBarText.setText(R.string.string_now_playing);
            mHOstory = new PlayHostory(getContext());
            musicInfo = mHOstory.queryData();
        } else {
            int hasReadStorage = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // When the permission has to be requested, the list stays empty until
            // onRequestPermissionsResult reloads it after the permission is granted.
            if (hasReadStorage != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_READ_EXTERNAL_STORAGE);
            } else {
                musicInfo = music.queryData();
            }
        }
        // Falls back to an empty list so the adapter always gets a non-null list, both while
        // permission is pending and when a query returns null.
        if (musicInfo == null) {
            musicInfo = new ArrayList<>();
        }
        // Each call builds a new adapter, so a reload after the permission is granted replaces the
        // empty one.
        mOffLineAdapter = new OffLineAdapter(musicInfo, getContext(), "");
        mLineListview.setAdapter(mOffLineAdapter);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The mLineListview check skips the reload when the result arrives after the views were
        // unbound.
        if (requestCode == MY_PERMISSIONS_READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mLineListview != null) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is set by initData inside onCreateView, which runs before onResume.
        mOffLineAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.bar_back, R.id.bar_text})
    public void onViewClicked(View view) {
        // Only the back arrow has an action; a click on the title reaches here and does nothing.
        switch (view.getId()) {
            case R.id.bar_back:
                getFragmentManager().popBackStack();
                break;
        }
    }
}
