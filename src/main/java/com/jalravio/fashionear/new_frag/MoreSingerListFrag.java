/*
 * Lists all singers grouped by first letter, with a side index bar and sticky group headers.
 * onCreateView only finds views and ties the IndexBar and the RecyclerView to one shared layout
 * manager. The adapter, the decoration and the network load wait until onEnterAnimationEnd, where
 * initData must run before setListener because the click listener goes on the adapter that
 * initData creates. loadData fetches one array per letter from A to Z and appends them all to
 * mAllSingerList. That same list is then handed to the adapter, the index bar and the decoration,
 * so list positions, letter jumps and headers all point at the same entries.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.new_adapter.SingerListAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

public class MoreSingerListFrag extends SupportFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    /**
     * Holds one letter's parsed singers at a time and is overwritten on each pass of the loop.
     */
    private List<SingerBean> singerList = new ArrayList<>();
    private SingerListAdapter singerListAdapter;

    private WrapContentLinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    /**
     * Keys read from the data object in this order, so singers appear grouped from A to Z.
     */
    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * One list shared by the adapter, the decoration, the index bar and the click handler;
     * loadData appends to it.
     */
    private List<SingerBean> mAllSingerList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_singer_list, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressbar);
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartrefreshlayout);
        tv_title = (TextView) mView.findViewById(R.id.bar_text);
        iv_back = (ImageView) mView.findViewById(R.id.bar_back);

        mTvSideBarHint = mView.findViewById(R.id.tvSideBarHint);
        mIndexBar = mView.findViewById(R.id.indexBar);

        // The index bar scrolls through this same manager, so it must also be the RecyclerView's
        // manager.
        mManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);
        mRecyclerView.setLayoutManager(mManager);

        return mView;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 关闭进出场动画
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Setup waits until the enter animation ends; setListener needs the adapter that initData
        // makes.
        super.onEnterAnimationEnd(savedInstanceState);
        initData();
        setListener();
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops this fragment and also removes it from FragStackManager's own record.
                pop();
                FragStackManager.getInstance().pop(MoreSingerListFrag.this);
            }
        });

        singerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position indexes mAllSingerList directly, which lines up because the adapter
                // holds that same list.
                RxBus.getInstance().post(new JumpListEvent(mAllSingerList.get(position), "more_singer_to_detail"));
            }
        });
    }

    private void initData() {
        tv_title.setText(getResources().getString(R.string.string_search_hot_singer));
        //init recycle view with new data
        singerListAdapter = new SingerListAdapter(R.layout.item_singer_list, mAllSingerList);
        mRecyclerView.setAdapter(singerListAdapter);
        //设置悬停分组标题
        mDecoration = new SuspensionDecoration(getActivity(), mAllSingerList);
        mRecyclerView.addItemDecoration(mDecoration);
        loadData();
    }

    private void loadData() {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/musician/all", RequestMethod.GET);
        RxNoHttp.request(getContext(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> stringResponse) {
                Log.e("singer", stringResponse.get());
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(stringResponse.get());
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray;
                    for (int i = 0; i < INDEXES.length; i++) {
                        // getJSONArray throws if a letter key is absent, which ends the loop.
                        // Letters already parsed are kept, and the UI below is still updated.
                        jsonArray = jsonObject.getJSONArray(INDEXES[i]);
                        // 每个字母单独解析，空分组不会沿用上一组的数据
                        singerList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SingerBean>>() {
                        }.getType());
                        for (int j = 0; j < singerList.size(); j++) {
                            mAllSingerList.add(singerList.get(j));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether or not it failed, hiding the spinner and ending the
                // pull-to-refresh.
                progressBar.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                // The adapter, the index bar and the decoration all receive the same filled list,
                // and invalidate redraws the index bar with the new letters.
                singerListAdapter.setNewData(mAllSingerList);
                mIndexBar.setmSourceDatas(mAllSingerList).invalidate();
                mDecoration.setmDatas(mAllSingerList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged; String.valueOf turns a null message into "null" for the
                // log call.
                Log.e("e", String.valueOf(e.getMessage()));
            }
        });
    }
}
