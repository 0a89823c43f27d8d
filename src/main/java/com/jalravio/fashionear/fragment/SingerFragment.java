/*
 * Shows either search results for singers or the signed-in user's collected song lists in one list
 * that loads ten rows per page as the user scrolls to the bottom. onCreateView picks the mode from
 * the "colle" argument. search or getColle then sends a Volley request for page index, and the
 * parsed answer is posted to mHandler. The handler either builds a fresh adapter for page one or
 * appends to the existing one. mAllList and mAllSongList keep every row received so item clicks
 * can hand the chosen entry to a detail fragment, and SearchActivity can restart the search
 * through onSearch.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.activity.SearchActivity;
import com.jalravio.fashionear.adapter.HomeSongListAdapter;
import com.jalravio.fashionear.adapter.SingerAdapter;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.model.StringLoginModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingerFragment extends Fragment implements SearchActivity.OnSearchLisher {
    /**
     * Bound fields are package-private because the generated SingerFragment$$ViewBinder in the
     * same package assigns them directly; both are null again after onDestroyView.
     */
    @Bind(R.id.search_result_progress)
    ProgressBar mResultProgress;
    @Bind(R.id.search_result_listview)
    ListView mResultListview;
    private View view;
    /**
     * 搜索的文本
     */
    private String mName;
    /**
     * 全部歌手信息
     */
    List<SingerBean> mAllList = new ArrayList<>();
    /**
     * 全部歌单信息
     */
    List<SongList> mAllSongList = new ArrayList<>();
    private SingerAdapter mSingerAdapter;
    private HomeSongListAdapter mHomeSongListAdapter;
    private RequestQueue mQueue;
    /**
     * Sent as the search type in every search URL and never changed in this class.
     */
    private int type = 2;
    /**
     * False means the next answer is page one and gets a new adapter. The scroll listener sets it
     * to true before asking for a further page, so later answers are appended instead.
     */
    private boolean isFirst = false;
    /**
     * 是否是查询收藏的歌单
     */
    private boolean isColle = false;
    /**
     * Page number sent to the server, starting at 1. last_index and total_index are refreshed by
     * onScroll and compared when scrolling stops.
     */
    private int index = 1;
    private int last_index = 0;
    private int total_index = 0;
    List<SingerBean> list;
    /**
     * 接收到的歌单信息
     */
    List<SongList> mSongLists;
    /**
     * Both request types post to this one handler, so isColle must still match the kind of request
     * that was sent when its message arrives, because msg.obj is cast to a list type based on that
     * flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //对于异步的情况  当我们返回界面  而此时的request已经得到响应 没有及时删除
            //这个时候  mResultListview为null  需要判断
            if (mResultListview == null) {
                return;
            }
            if (isColle) {
                mSongLists = (List<SongList>) msg.obj;
                //把得到的数据全部放到list中
                mAllSongList.addAll(mSongLists);
                // For page one a new adapter is built on just this page's rows and set on the
                // list; later pages go to the existing adapter's addList.
                if (isFirst) {
                    mHomeSongListAdapter.addList(mSongLists);
                } else {
                    mHomeSongListAdapter = new HomeSongListAdapter(mSongLists, getContext());
                    mResultListview.setAdapter(mHomeSongListAdapter);
                    mHomeSongListAdapter.notifyDataSetChanged();
                }
            } else {
                list = (List<SingerBean>) msg.obj;
                //把得到的数据全部放到list中
                mAllList.addAll(list);
                if (isFirst) {
                    mSingerAdapter.addList(list);
                } else {
                    mSingerAdapter = new SingerAdapter(list, getContext());
                    if (mResultListview != null) {
                        mResultListview.setAdapter(mSingerAdapter);
                    }
                    mSingerAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * getColle treats 0 as no user and opens LoginActivity instead of sending a request.
     */
    private int mUserId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mName = arguments.getString("mName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_search_listview, container, false);
        ButterKnife.bind(this, view);
        //获取请求队列
        mQueue = Volley.newRequestQueue(getContext());
        // Resets paging before the first request so that its answer is treated as page one.
        fromFirstPage();
        //如果是查询收藏的歌单，就要执行查询收藏栏目的方法
        if (Integer.parseInt(getArguments().getString("colle")) == 1) {
            isColle = true;
            getColle();
        } else {
            isColle = false;
            //发出搜索请求
            search(mName);
        }

        //监听方法
        initData();
        return view;
    }

    /**
     * 收藏栏目的查询
     */
    private void getColle() {
        // The stored user id is read again on every call, including each further page.
        mUserId = StringLoginModel.getUserId(getContext());
        if (mUserId != 0) {
            //访问地址
            String string_one_url = AppConstant.SERVER + "/chaoerAppTest/user/findcollect?userId=" + mUserId + "&type=" + 3 + "&page=" + index + "&rows=" + 10 + "";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(string_one_url, new Response.Listener<JSONObject>() {
                List<SongList> songLists;
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // A msg of "null" only shows the no-more toast and parsing still goes on.
                        // A missing field ends in the JSONException branch, and then no message
                        // reaches the handler.
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("null")) {
                            Toast.makeText(getContext(), R.string.not_more, Toast.LENGTH_SHORT).show();
                        }
                        JSONArray data = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // Gson converts the whole data array into SongList objects in one call.
                        songLists = gson.fromJson(data.toString(), new TypeToken<List<SongList>>() {
                        }.getType());
                        Message msg_one = mHandler.obtainMessage();
                        msg_one.obj = songLists;
                        mHandler.sendMessage(msg_one);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
                }
            });
            mQueue.add(jsonObjectRequest);
        } else {
            // Without a signed-in user no request is made, and LoginActivity is started instead.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    /**
     * 事件的监听
     */
    private void initData() {
        //根据不同的的界面，设置不同的监听器
        if (isColle) {
            // The position indexes mAllSongList, which holds every page received since the last
            // reset, in arrival order. The RecommendFragment replaces main_content under this
            // class's name as its tag.
            mResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    RecommendFragment recomme = new RecommendFragment();
                    //将点击的歌单的信息传递过去
                    recomme.setmSongList(mAllSongList.get(position));
                    //开启事务
                    getActivity().getSupportFragmentManager().beginTransaction()
                            //替换fragment
                            .replace(R.id.main_content, recomme, getClass().getSimpleName())
                            //回退栈
                            .addToBackStack(null)
                            //提交
                            .commit();
                }
            });
        } else {
            // Same pattern for singers: the row index selects from mAllList, and
            // RecommendSingerFragment replaces main_content with this class name as the back-stack
            // entry name.
            mResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    RecommendSingerFragment recomme = new RecommendSingerFragment();
                    //点击Item  设置歌手信息
                    recomme.setSingerBean(mAllList.get(i));
                    //开启事务
                    getActivity().getSupportFragmentManager().beginTransaction()
                            //替换fragment
                            .replace(R.id.main_content, recomme)
                            //回退栈
                            .addToBackStack(getClass().getSimpleName())
                            //提交
                            .commit();

                }
            });
        }

        mResultListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //一直往下滑 到改变的存在的条目数等于总数
                if (last_index == total_index && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isFirst = true;
                    index += 1;
                    if (isColle){
                        getColle();
                    }else {
                        // Further search pages take their text from the static
                        // SearchActivity.mName field.
                        search(SearchActivity.mName);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisableItem, int visibleItemCount, int totalItemCount) {
                //最后改变的item的条数
                last_index = firstVisableItem + visibleItemCount;
                //改变item的总条数
                total_index = totalItemCount;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the handler's check at its top relies on when
        // a late answer arrives.
        ButterKnife.unbind(this);
    }

    /** The next answer is page 1 again: a new adapter and empty stored lists. */
    private void fromFirstPage() {
        isFirst = false;
        index = 1;
        mAllList.clear();
        mAllSongList.clear();
    }

    @Override
    public void onSearch(String name) {
        // Restarts at page one with the new text: the stored lists are cleared, and the answer
        // builds a new adapter.
        mName = name;
        fromFirstPage();
        search(mName);
    }

    @Override
    public void onCancle() {

    }

    /**
     * 发出搜索查询请求
     *
     * @param name 搜索的文本
     */
    public void search(String name) {
        // mQueue is created in onCreateView, so a call before the view exists sends nothing.
        if (mQueue == null) {
            return;
        }
        //访问地址
        String string_one_url = AppConstant.SERVER + "/chaoerAppTest/search?name=" + Uri.encode(name) + "&type=" + type + "&page=" + index + "&rows=10&userId=" + SearchHomeFragment.USER_ID;
        StringRequest mStringRequest = new StringRequest(string_one_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // This local list shadows the field of the same name, so each answer gets a fresh
                // list that the handler then stores in the field.
                List<SingerBean> list = new ArrayList<>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray listr = data.getJSONArray("list");
                    // Each element of data.list is converted to a SingerBean separately. Any
                    // JSONException drops the whole page and sends no message.
                    for (int i = 0; i < listr.length(); i++) {
                        JSONObject object = listr.getJSONObject(i);
                        Gson gson = new Gson();
                        SingerBean singerBean = gson.fromJson(object.toString(), new TypeToken<SingerBean>() {
                        }.getType());
                        list.add(singerBean);
                    }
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
                // getContext() is null once the fragment is detached, so the toast is skipped
                // then.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mQueue.add(mStringRequest);

    }

}
