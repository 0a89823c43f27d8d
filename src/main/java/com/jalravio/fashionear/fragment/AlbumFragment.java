/*
 * Shows a paged list of albums: either search results for a keyword or the user's collected
 * albums, chosen once from the fragment arguments. onCreateView wires up the list and requests the
 * first page. LoadAtEnd asks for more when the last row is visible, and loadData appends each
 * parsed page through the adapter. The page, hasMore and loading fields are shared by the scroll
 * callback, the response handlers and onSearch, which cancels pending requests tagged with this
 * fragment and restarts from page 1.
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
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.AlbumAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.model.StringLoginModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果的专辑页（参数 "colle" 为 "1" 时是收藏的专辑），点击进入专辑详情，滑到底部加载下一页。
 */
public class AlbumFragment extends Fragment implements SearchActivity.OnSearchLisher {

    private List<AlbumBean> mAlbumList = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private RequestQueue mQueue;
    private View mProgress;
    private String mName;
    private boolean isColle;
    /**
     * The next page to request. It starts at 1 and advances only after a response parses.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Set while a request is in flight, so repeated onScroll calls at the bottom don't queue
     * duplicate requests for the same page.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search_listview, container, false);
        mProgress = view.findViewById(R.id.search_result_progress);
        mName = getArguments().getString("mName");
        isColle = "1".equals(getArguments().getString("colle"));
        // Keeps a queue that already exists, so a recreated view on the same fragment instance
        // reuses it.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getContext());
        }
        mAdapter = new AlbumAdapter(mAlbumList, getContext());
        ListView listView = view.findViewById(R.id.search_result_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            AblumMessageFragment fragment = new AblumMessageFragment();
            fragment.setmAlbum(mAlbumList.get(position));
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment)
                    .addToBackStack(getClass().getSimpleName()).commit();
        });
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
        // Collected albums use findcollect with type=2. Search uses type=1 and URL-encodes the
        // keyword, so spaces and non-ASCII characters survive the query string.
        String url = isColle
                ? AppConstant.SERVER + "/chaoerAppTest/user/findcollect?userId=" + userId + "&type=2&page=" + page + "&rows=10"
                : AppConstant.SERVER + "/chaoerAppTest/search?name=" + Uri.encode(mName) + "&type=1&page=" + page + "&rows=10&userId=" + userId;
        // Each request is tagged with this fragment so that onSearch can drop it with
        // cancelAll(this).
        mQueue.add(new StringRequest(url, response -> {
            loading = false;
            mProgress.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(response);
                // The collect endpoint returns a bare array under data, while search nests the
                // array under data.list.
                JSONArray list = isColle ? object.getJSONArray("data") : object.getJSONObject("data").getJSONArray("list");
                List<AlbumBean> albums = new Gson().fromJson(list.toString(), new TypeToken<List<AlbumBean>>() {
                }.getType());
                // 列表图片用 thbum，没有时用 thumb
                for (AlbumBean album : albums) {
                    if (album.getThbum() == null) {
                        album.setThbum(album.getThumb());
                    }
                }
                // A full page means more may exist. For example, 10 albums keeps paging on and 7
                // stops it, so exactly 10 remaining items cost one extra request that returns
                // empty.
                hasMore = albums.size() >= 10;
                page++;
                mAdapter.addList(albums);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading = false;
            Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
        }).setTag(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    @Override
    public void onSearch(String key) {
        mName = key;
        // 界面还没创建时，onCreateView 会用参数里的搜索词加载
        if (mQueue == null) {
            return;
        }
        mQueue.cancelAll(this);
        mAlbumList.clear();
        page = 1;
        hasMore = true;
        loadData();
    }

    @Override
    public void onCancle() {
    }
}
