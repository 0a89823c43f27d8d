/*
 * Shows a paged list of recommendation entries fetched from the server, with pull-to-refresh,
 * load-more and item click. Work starts only after the enter animation ends: initData builds the
 * adapter over the shared mRecommendEntities list and requests page startpage. Load-more
 * increments startpage and requests the next page, while refresh clears the list, resets paging
 * and rebuilds the adapter. Each response appends to the list and hands it back to the adapter.
 * The completion and error callbacks hide the spinner, stop the refresh indicator and update the
 * adapter's load-more state.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.new_adapter.TjbListAdapter;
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

public class TjbListFrag extends SupportFragment {

    @Bind(R.id.rv_musiclist)
    RecyclerView mRecyclerView;
    @Bind(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.bar_back)
    ImageView iv_back;
    @Bind(R.id.bar_text)
    TextView tv_title;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    private TjbListAdapter mTjbListAdapter;
    /**
     * One-based page number sent as "page"; refresh resets it to 1 and each load-more raises it by
     * one before requesting.
     */
    private int startpage = 1;
    /**
     * Rows per page, sent as "rows".
     */
    private int lenth = 10;
    /**
     * Set to false once a page returns no items. After that, onCompleted tells the adapter there
     * is no more to load. A refresh sets it back to true.
     */
    private boolean isLoadMore = true;

    /**
     * Backing list shared by the adapter, the click handler and the response handler; responses
     * only append to it, and only refresh clears it.
     */
    private List<RecommendEntity> mRecommendEntities = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pub_list, container, false);
        // The bound fields are usable only after this call, and onDestroyView nulls them again,
        // which is why the response callbacks check mProgressBar for null.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // initData must run first because setListener dereferences mTjbListAdapter, which initData
        // creates.
        initData();
        setListener();
    }

    private void setListener() {
        //返回上一页
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjbListFrag.this.pop();
                FragStackManager.getInstance().pop(TjbListFrag.this);
            }
        });
        //刷新数据
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing before initData makes the new adapter start empty, and page 1 is
                // fetched again. setListener then attaches the click and load-more listeners to
                // that new adapter.
                mRecommendEntities.clear();
                startpage = 1;
                isLoadMore = true;
                initData();
                setListener();
            }
        });
        //点击条目跳转
        mTjbListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mRecommendEntities directly; this holds because the adapter's
                // data is that same list.
                RxBus.getInstance().post(new JumpListEvent(mRecommendEntities.get(position),"tjb_list_to_tjb_before"));
            }
        });
        //加载更多
        mTjbListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Incremented before the request, so after page 1 the first load-more asks for page 2.
        startpage++;
        loadData();

    }

    private void initData() {
        tv_title.setText(R.string.string_check_tjb);
        mTjbListAdapter = new TjbListAdapter(R.layout.listview_song_sheet, mRecommendEntities);
        mRecyclerView.setAdapter(mTjbListAdapter);
        mRecyclerView.setItemViewCacheSize(120);
        loadData();
    }
    private void loadData() {
        // GET request whose query carries the page number and the page size.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/recommend/all", RequestMethod.GET);
        request.add("page", startpage + "");
        request.add("rows", lenth);
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                String data = stringResponse.get();
                JSONArray jsonArray = null;
                // Expects an object whose "data" object holds a "list" array. Any other shape is
                // logged and leaves jsonArray null, so the early return skips the update.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject json_data = jsonObject.getJSONObject("data");
                    jsonArray = json_data.getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray == null) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic list type so Gson can build
                // RecommendEntity items.
                List<RecommendEntity> entities = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RecommendEntity>>() {
                }.getType());
                // An empty page marks the end of the data. For example, with 10 rows per page, if
                // page 3 returns [] then isLoadMore turns false and onCompleted ends load-more.
                if (entities.size() > 0) {
                    mRecommendEntities.addAll(entities);
                } else {
                    isLoadMore = false;
                }
                mTjbListAdapter.setNewData(mRecommendEntities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                // The views are null if the fragment's view was destroyed before the response
                // arrived.
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mSmartRefreshLayout.finishRefresh();
                // Puts the adapter's load-more footer into its failed state.
                mTjbListAdapter.loadMoreFail();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The spinner and the refresh indicator are cleared here and in onError.
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mSmartRefreshLayout.finishRefresh();
                // Only once a page came back empty is loading finished and ended; passing true to
                // loadMoreEnd asks BaseQuickAdapter to hide the end footer.
                if(!isLoadMore){
                    mTjbListAdapter.loadMoreComplete();
                    mTjbListAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Zero for the enter and exit resources removes those two transition animations; the
        // remaining transitions keep what super provides.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }


}
