/*
 * Shows a paged, three-column grid of song lists fetched from the server and lets the user open
 * one or go back. Loading starts only after the enter animation ends. initData builds the adapter
 * and requests a page, then setListener wires clicks and refresh onto that adapter. Each response
 * is appended to musicList, which the adapter displays and which click positions index into.
 * Pull-to-refresh clears the list, resets the page counter and repeats the same startup path.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.new_adapter.MoreGDAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubMoreListFrag extends SupportFragment {

    private RecyclerView mRecyclerView;
    /**
     * Accumulates every page received. It is cleared only on refresh, and each adapter built in
     * initData is bound to it.
     */
    private List<SongList> musicList = new ArrayList<>();
    private MoreGDAdapter moreGDAdapter;
    private ProgressBar progressBar;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent as "page". loadMore raises it before each request, and refresh
     * resets it to 1.
     */
    private int starPage = 1;
    /**
     * Page size sent to the server as "rows".
     */
    private int lenght = 10;
    private ImageView iv_back;
    private TextView tv_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_pub_list, container, false);
        mRecyclerView = inflate.findViewById(R.id.rv_musiclist);
        progressBar = inflate.findViewById(R.id.progressbar);
        smartRefreshLayout = inflate.findViewById(R.id.smartrefreshlayout);
        iv_back = inflate.findViewById(R.id.bar_back);
        tv_title = inflate.findViewById(R.id.bar_text);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        return inflate;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Enter and exit are both set to 0, so the fragment appears and leaves with no transition
        // animation.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // setListener must run after initData because it dereferences the adapter that initData
        // creates.
        initData();
        setListener();
    }

    private void setListener(){
        moreGDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes musicList directly, which works because the adapter was
                // built on that same list.
                RxBus.getInstance().post(new JumpListEvent(musicList.get(position),"pub_more_list_frag"));
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops all loaded items and restarts from page 1. initData then replaces
                // the adapter, so setListener runs again to attach the item-click listener to the
                // new instance.
                musicList.clear();
                starPage = 1;
                initData();
                setListener();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this fragment, then also removes it from FragStackManager's own record.
                pop();
                FragStackManager.getInstance().pop(PubMoreListFrag.this);
            }
        });

    }

    private void initData(){
        tv_title.setText("推荐歌单");
        // Each call makes a fresh adapter over the shared musicList, which discards any load-more
        // state from the previous one.
        moreGDAdapter = new MoreGDAdapter(R.layout.listview_song_sheet, musicList);
        moreGDAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // The adapter asks for the next page once the user scrolls within three items of the end.
        moreGDAdapter.setAutoLoadMoreSize(3);
        mRecyclerView.setAdapter(moreGDAdapter);
        loadData();
    }

    private void loadData(){
        // Sends starPage and lenght as form parameters, for example page=2 and rows=10 on the
        // first load-more.
        Request request = NoHttp.createStringRequest(AppConstant.SERVER_1 + "/chaoerAppTest/songlist/allsonglist", RequestMethod.POST);
        request.add("page",starPage);
        request.add("rows",lenght);
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>(){

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(getContext(),"网络出错了，请稍后再试",Toast.LENGTH_SHORT).show();
                // On a network error, load-more is marked failed and then ended, the refresh
                // spinner stops and the progress bar hides.
                moreGDAdapter.loadMoreFail();
                moreGDAdapter.loadMoreEnd();
                smartRefreshLayout.finishRefresh();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Response<String> songSheet) {
                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(songSheet.get());
                    // The response must hold data.list. A missing key or malformed body lands in
                    // the catch, which stops the spinners without touching the list.
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    moreGDAdapter.loadMoreFail();
                    smartRefreshLayout.finishRefresh();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                String toString = jsonArray.toString();
                Gson gson = new Gson();
                // Gson maps each array element to a SongList.
                List<SongList> list = gson.fromJson(toString, new TypeToken<List<SongList>>(){}.getType());
                // The new page is appended rather than replacing earlier pages. The adapter is
                // refreshed only when the combined list is non-empty.
                musicList.addAll(list);
                if (!musicList.isEmpty()){
                    moreGDAdapter.setNewData(musicList);
                    progressBar.setVisibility(View.GONE);
                    smartRefreshLayout.finishRefresh();
                }

                // an empty page means there is nothing more to load
                if (list.isEmpty()){
                    moreGDAdapter.loadMoreEnd(true);
                    moreGDAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void loadMore() {
        // The counter goes up before the request, so after page 1 has loaded the next call asks
        // for page 2.
        starPage++;
        loadData();
    }
}
