/*
 * Shows a singer's albums page by page, reading the singer id from the int argument singId on each
 * request. onCreateView inflates the titled list screen and calls initData, which sets up the back
 * button, the Volley queue, the adapter, row clicks and the scroll pager, then loads page 1. Each
 * response appends its page and records the server's hasNextPage flag, which together with loading
 * gates the next LoadAtEnd trigger.
 */
package com.jalravio.fashionear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.AlbumAdapter;
import com.jalravio.fashionear.entity.AlbumBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌手的更多专辑（旧界面）：歌手 id 由参数 "singId" 传入，滑到底部加载下一页，点击进入专辑详情。
 */
public class AlbumListFragment extends BaseFragment {

    private View view;
    private List<AlbumBean> mAlbumList = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private RequestQueue mQueue;
    private int page = 1;
    private boolean hasNextPage = true;
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_title_list, container, false);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers when the view goes away; initData creates a fresh queue if
        // the view is created again.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void initData() {
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.string_more_album);
        // Back pops this fragment off the activity's back stack, returning to the screen it
        // replaced.
        view.findViewById(R.id.bar_back).setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        mQueue = Volley.newRequestQueue(getContext());
        ListView listView = view.findViewById(R.id.title_list_view);
        mAdapter = new AlbumAdapter(mAlbumList, getContext(), 1);
        listView.setAdapter(mAdapter);
        // Opening an album replaces main_content and adds a back stack entry named after this
        // class, so back returns to this list.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            AblumMessageFragment fragment = new AblumMessageFragment();
            fragment.setmAlbum(mAlbumList.get(position));
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment)
                    .addToBackStack(getClass().getSimpleName()).commit();
        });
        listView.setOnScrollListener(new LoadAtEnd(() -> {
            if (hasNextPage && !loading) {
                loadData();
            }
        }));
        loadData();
    }

    private void loadData() {
        loading = true;
        String url = AppConstant.SERVER + "/appTest/singer/morealbum?singerId=" + getArguments().getInt("singId")
                + "&page=" + page + "&rows=10";
        mQueue.add(new StringRequest(url, response -> {
            loading = false;
            try {
                JSONObject data = new JSONObject(response).getJSONObject("data");
                List<AlbumBean> albums = new Gson().fromJson(data.getJSONArray("list").toString(), new TypeToken<List<AlbumBean>>() {
                }.getType());
                // Paging stops on the server's flag rather than on page size, so a short last page
                // and an exact multiple of 10 both stop without an extra empty request.
                hasNextPage = data.getBoolean("hasNextPage");
                // Advances only after a parsed response. On a network error page stays the same,
                // so the next scroll to the end retries that page.
                page++;
                mAdapter.addList(albums);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            loading = false;
            Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
        }));
    }
}
