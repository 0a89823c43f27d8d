/*
 * Shows a singer's albums as a paged list. newInstance stores the singer ID under the singer
 * argument; once the enter transition ends, initData builds an AlbumListAdapter over
 * mAlbumAllList, and loadData fetches page starNum and appends the parsed albums to that list.
 * Scrolling near the end calls loadMore for the next page, pull-to-refresh resets paging and
 * reloads from page 1, and tapping a row posts a JumpListEvent on RxBus. initData must run before
 * setListener, because setListener registers its listeners on the adapter that initData creates.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.new_adapter.AlbumListAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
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

public class AlbumListFrag extends SupportFragment {
    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private TextView tv_title;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent as page; loadMore advances it and refresh resets it to 1.
     */
    private int starNum = 1;
    /**
     * Page size sent as rows.
     */
    private int lenght = 10;
    private List<AlbumBean> mAlbumAllList = new ArrayList<>();//加载后的所有专辑添加到这个集合里，用于加载到外层列表
    private AlbumListAdapter albumListAdapter;
    private String singerId;
    /**
     * Set once the server reports no next page; it decides whether loadData ends load-more.
     */
    private boolean isLoadEnd = false;

    public static AlbumListFrag newInstance(String albumId) {
        Bundle args = new Bundle();
        AlbumListFrag fragment = new AlbumListFrag();
        args.putString("singer", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_album_list, container, false);
        mRecyclerView = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressbar);
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        tv_title = view.findViewById(R.id.bar_text);
        iv_back = view.findViewById(R.id.bar_back);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        final FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Zero resource IDs for enter and exit, so this fragment's transitions play no animation.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits for the transition to finish; setListener comes after initData because it
        // needs the adapter initData creates.
        initData();
        setListener();

    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
                FragStackManager.getInstance().pop(AlbumListFrag.this);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over with page 1, the end flag cleared and the accumulated list
                // emptied; initData then makes a fresh adapter, so setListener runs again to
                // attach listeners to it.
                starNum = 1;
                isLoadEnd = false;
                mAlbumAllList.clear();
                initData();
                setListener();

            }
        });

        albumListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mAlbumAllList directly, which is the same list the adapter
                // displays.
                RxBus.getInstance().post(new JumpListEvent(mAlbumAllList.get(position), "albumlist_to_albumdetail"));
            }
        });
    }


    private void initData() {
        tv_title.setText(getResources().getString(R.string.string_more_album));
        singerId = getArguments().getString("singer");
        albumListAdapter = new AlbumListAdapter(R.layout.listview_search_album, mAlbumAllList);
        // Asks for the next page when the list is scrolled within three rows of its end.
        albumListAdapter.setAutoLoadMoreSize(3);
        mRecyclerView.setAdapter(albumListAdapter);

        loadData();
    }


    private void loadData() {
        // Sends page starNum with rows lenght, so the second load sends page 2 and rows 10.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/appTest/singer/morealbum", RequestMethod.GET);// 请求对象。
        request.add("singerId", singerId);
        request.add("page", starNum);
        request.add("rows", lenght);
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                    // Albums are read from data.list and the end of paging from data.hasNextPage;
                    // a JSONException, such as a missing key, prints the trace and appends
                    // nothing, but the adapter is still refreshed below.
                    JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                    List<AlbumBean> albumBeans = new Gson().fromJson(list.toString(),
                            new TypeToken<List<AlbumBean>>() {
                            }.getType());
                    if (!jsonObject.getJSONObject("data").getBoolean("hasNextPage")) {
                        isLoadEnd = true;
                    }
                    mAlbumAllList.addAll(albumBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isLoadEnd) {
                    albumListAdapter.setNewData(mAlbumAllList);
                    //没有下一页时结束加载更多
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler post runs this in a later message on the current
                            // thread's looper, after setNewData has returned; loadMoreEnd(true)
                            // hides the load-more footer instead of showing an end message.
                            albumListAdapter.loadMoreComplete();
                            albumListAdapter.loadMoreEnd(true);

                        }
                    });
                } else {
                    albumListAdapter.setNewData(mAlbumAllList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The spinner and the refresh indicator are cleared on completion, which covers
                // both the first load and a pull-to-refresh.
                progressBar.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadMore() {
        // The increment comes before the request, so after page 1 the next call asks for page 2.
        starNum++;
        loadData();
    }
}
