/*
 * Shows a paged list of songs: either keyword search results or the user's collected songs, as
 * chosen from the arguments. It keeps two parallel lists. mMusicList holds the parsed songs for
 * playback and mRows holds the title and singer rows the adapter draws; both are appended
 * together, so a row position indexes the same song. loadData fetches one page, onSearch resets
 * both lists and the paging state before restarting, and LoadAtEnd triggers the next page at the
 * bottom.
 */
package com.jalravio.fashionear.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.MusicSheetAdapter;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.MusicInfoBean;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果的歌曲页（参数 "colle" 为 "1" 时是收藏的歌曲），点击歌曲用旧播放器播放，滑到底部加载下一页。
 */
public class MusicInfoFragment extends Fragment implements SearchActivity.OnSearchLisher {

    /**
     * Must match mRows in length and order, since clicks index this list by row position.
     */
    private List<MusicEntity> mMusicList = new ArrayList<>();
    /** 适配器显示用：标题为歌名，第二行为歌手 */
    private List<MusicInfoBean> mRows = new ArrayList<>();
    private MusicSheetAdapter mAdapter;
    private RequestQueue mQueue;
    private View mProgress;
    private String mName;
    private boolean isColle;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search_listview, container, false);
        mProgress = view.findViewById(R.id.search_result_progress);
        mName = getArguments().getString("mName");
        isColle = "1".equals(getArguments().getString("colle"));
        // Creates a new queue per view; onSearch treats a null queue as a view not yet created.
        mQueue = Volley.newRequestQueue(getContext());
        mAdapter = new MusicSheetAdapter(mRows, getContext());
        ListView listView = view.findViewById(R.id.search_result_listview);
        listView.setAdapter(mAdapter);
        // A tap hands the song at that position to the shared player singleton.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                SingleMediaPlayer.getInstance().addMusicList(mMusicList.get(position)));
        listView.setOnScrollListener(new LoadAtEnd(() -> {
            if (hasMore && !loading) {
                loadData();
            }
        }));
        loadData();
        return view;
    }

    private void loadData() {
        loading = true;
        int userId = StringLoginModel.getUserId(getContext());
        // Collected songs use findcollect with type=1; search uses type=0 with the URL-encoded
        // keyword.
        String url = isColle
                ? AppConstant.SERVER + "/chaoerAppTest/user/findcollect?userId=" + userId + "&type=1&page=" + page + "&rows=10"
                : AppConstant.SERVER + "/chaoerAppTest/search?name=" + Uri.encode(mName) + "&type=0&page=" + page + "&rows=10&userId=" + userId;
        mQueue.add(new StringRequest(url, response -> {
            loading = false;
            // Hidden on the first response, whether or not it parses.
            mProgress.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(response);
                JSONArray list = isColle ? object.getJSONArray("data") : object.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // Parsed item by item so that the raw JSONObject can still be read for the
                    // nested singer.
                    MusicEntity music = new Gson().fromJson(item.toString(), MusicEntity.class);
                    // 收藏列表的歌手在嵌套的 singer 对象里
                    if (item.has("singer")) {
                        music.setSingerName(item.getJSONObject("singer").getString("singerName"));
                    }
                    MusicInfoBean row = new MusicInfoBean();
                    row.setmTitle(music.getMusicName());
                    // setmAlbum carries the singer name here, shown as the row's second line.
                    row.setmAlbum(music.getSingerName());
                    mMusicList.add(music);
                    mRows.add(row);
                }
                // A page of 10 keeps paging on; fewer, such as 4, marks the end.
                hasMore = list.length() >= 10;
                page++;
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading = false;
            // The error can arrive after the fragment detaches, when getContext() is null and no
            // toast can be built.
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
            }
        }).setTag(this));
    }

    @Override
    public void onSearch(String key) {
        mName = key;
        // 界面还没创建时，onCreateView 会用参数里的搜索词加载
        if (mQueue == null) {
            return;
        }
        // Drops pending requests tagged with this fragment, so an older page can't be appended
        // after the reset.
        mQueue.cancelAll(this);
        mMusicList.clear();
        mRows.clear();
        // Empties the visible list right away instead of waiting for the first new page.
        mAdapter.notifyDataSetChanged();
        page = 1;
        hasMore = true;
        loadData();
    }

    @Override
    public void onCancle() {
    }
}
