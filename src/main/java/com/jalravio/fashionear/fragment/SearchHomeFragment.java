/*
 * Drives the search home screen. onCreate creates the SqlUtil history store and keeps the fragment
 * manager. onCreateView binds views, then initData starts a Volley request for keywords, reads the
 * logged-in user id and fills the history list. The keyword reply is parsed in the Volley
 * listener, handed to mHandler as a List and shown as clickable tags; a tag click runs a search
 * and stores the word. A tap on a history row opens or updates a tagged SearchResultFragment, the
 * clear-all text wipes the history, and the singer row swaps in HomeMoreSinger.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.SearchHisotryAdapter;
import com.jalravio.fashionear.entity.KeyWord;
import com.jalravio.fashionear.utils.SqlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索首页
 */

public class SearchHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Holds the words currently shown as tags and is rebuilt from each keyword reply.
     */
    List<String> mTagList = new ArrayList<>();
    /**
     * History store: queryData feeds the list, insertData records a tapped tag and deleteData
     * clears everything.
     */
    SqlUtil mQqlUtil;
    /**
     * 查询记录的
     */
    @Bind(R.id.listview_search_clear_item)
    ListView mListviewSearchClearItem;
    @Bind(R.id.search_scroll_linear)
    TagContainerLayout mSearchScrollLinear;
    /**
     * 清空记录
     */
    @Bind(R.id.search_clear_all)
    TextView mSearchClearAll;
    private Gson mGson;
    /**
     * The last keyword list received, null until the first reply arrives.
     */
    List<KeyWord> mKeyList;
    /**
     * Receives the parsed keyword list as msg.obj from the Volley listener. It returns early when
     * the list is null, or when the tag container is null because onDestroyView has unbound the
     * views, so a reply that arrives after the view is gone is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mKeyList = (List<KeyWord>) msg.obj;
            if (mKeyList == null) {
                return;
            }
            if (mSearchScrollLinear == null) {
                return;
            }
            // mTagList is emptied first, so only the words from this response are shown.
            // setTags redraws with the whole list on every pass of the loop.
            mTagList.clear();
            for (int i = 0; i < mKeyList.size(); i++) {
                mTagList.add(mKeyList.get(i).getWord());
                mSearchScrollLinear.setTags(mTagList);
            }
            // A tag click searches for the tag text and records it in history; long clicks do
            // nothing.
            mSearchScrollLinear.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    SearchActivity.search(text);
                    // The history adapter is not refreshed here, so the new entry shows up the
                    // next time initData reads queryData.
                    mQqlUtil.insertData(text);
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }
            });

        }
    };
    private SearchHisotryAdapter mSearchHisotryAdapter;
    /**
     * 当前登录的用户ID
     */
    public static int USER_ID;
    /**
     * Captured in onCreate; onItemClick uses it to find or add the result fragment.
     */
    private FragmentManager fm;
    /**
     * 歌星的分类
     */
    @Bind(R.id.layout_search_singers)
    LinearLayout mLayoutSearchSingers;
    private SearchResultFragment searchResultFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initData queries it to fill the history list.
        mQqlUtil = new SqlUtil(getContext());
        fm = getFragmentManager();
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated fresh on every call, so binding, the network request and the history read
        // repeat each time the view is recreated.
        view = inflater.inflate(R.layout.layour_search_home, container,false);
        ButterKnife.bind(this, view);
        // A new result fragment is made for each view creation. onItemClick gives it its arguments
        // before it is first added.
        mSearchResultFragment = new SearchResultFragment();
        initData();
        initCilck();
        return view;
    }

    private void initCilck() {
        mSearchClearAll.setOnClickListener(this);
        mLayoutSearchSingers.setOnClickListener(this);
    }

    private SearchResultFragment mSearchResultFragment;

    @Override
    public void initData() {
        Bundle bundle = new Bundle();
        bundle.putString("colle", "0");
        searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(bundle);

        mGson = new Gson();
        // The path is appended to AppConstant.SERVER exactly as written, double slash included.
        String url = AppConstant.SERVER + "/chaoerAppTest//keyword";
        // A new request queue is created on every initData call.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        JsonObjectRequest request = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a top-level "data" array whose elements Gson can map onto KeyWord. A
                    // missing key or a non-array value throws JSONException, which is only
                    // printed, so no tags appear.
                    String data = response.getJSONArray("data").toString();
                    List<KeyWord> list = mGson.fromJson(data, new TypeToken<List<KeyWord>>() {
                    }.getType());
                    // Passing the list through mHandler moves tag display into handleMessage,
                    // where the null-view check protects against a destroyed view.
                    Message message = mHandler.obtainMessage();
                    message.obj = list;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(request);
        SharedPreferences loginUser = getActivity().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        // Falls back to 0 when the loginUser preferences hold no "userId".
        USER_ID = loginUser.getInt("userId", 0);
        // History is read here without waiting for the keyword reply, so it is shown even if the
        // network request fails.
        List<String> strings = mQqlUtil.queryData();
        mSearchHisotryAdapter = new SearchHisotryAdapter(strings, getContext());
        mListviewSearchClearItem.setAdapter(mSearchHisotryAdapter);
        mListviewSearchClearItem.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private String mName;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped history entry decides the search word. With no fragment tagged
        // "mSearchResultFragment", the word goes into new arguments with colle "0" and the
        // fragment replaces the search_home container. Otherwise the existing fragment is asked to
        // search again, with no new transaction.
        mName = mSearchHisotryAdapter.getItemString(position);


        // The lookup depends on the same tag string passed to replace below. Changing one without
        // the other means no later tap can find the fragment.
        if (fm.findFragmentByTag("mSearchResultFragment") == null) {
            Bundle bundle = new Bundle();
            bundle.putString("colle", "0");
            bundle.putString("mName", mName);
            mSearchResultFragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.search_home, mSearchResultFragment, "mSearchResultFragment").commit();
        }else {
            ((SearchResultFragment) fm.findFragmentByTag("mSearchResultFragment")).onSearch(mName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear_all:
                Log.e("tag", "清空全部");
                // Clears the stored history first, then the adapter's copy, then notifies the list
                // so it redraws empty.
                mQqlUtil.deleteData();
                mSearchHisotryAdapter.clearAll();
                mSearchHisotryAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_search_singers:
                // Replaces the activity's main_content container with HomeMoreSinger, tagged with
                // this class's simple name. The transaction goes on the back stack so Back returns
                // here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new HomeMoreSinger(), getClass().getSimpleName()).addToBackStack(null)
                        .commit();
                onDestroyView();
                break;
        }
    }
}
