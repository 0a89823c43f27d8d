/*
 * Displays the full catalogue of song lists, ten per page, with pull-to-refresh for page one and
 * load-more for the following pages. Both gestures and onResume call gatData, whose Volley answer
 * is parsed into SongList objects and handed to mHandler. The handler stops the refresh and
 * load-more spinners, clears musicList when starNum is 1, appends the rows and refreshes the
 * adapter. Tapping a row passes that song list to the shared mRecommendFragment and shows it in
 * main_content, and the back icon pops the back stack.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.HomeSongListAdapter;
import com.jalravio.fashionear.entity.SongList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongSheetFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String simpleName;
    private HomeSongListAdapter adapter;
    private List<SongList> musicList;
    private Gson mGson = new Gson();
    @Bind(R.id.fragment_home_song_sheet)
    ListView mHomeSongSheetList;
    @Bind(R.id.bar_back)
    ImageView barBack;
    @Bind(R.id.bar_text)
    TextView barText;
    /**
     * starNum is the page to request, starting at 1. lenght is the page size, and it is also used
     * to decide that no more pages exist.
     */
    private int starNum = 1;
    private int lenght = 10;
    /**
     * One RecommendFragment instance is kept and reused for every row tap, with its song list
     * replaced each time.
     */
    private RecommendFragment mRecommendFragment = new RecommendFragment();
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private RequestQueue mQueue;
    /**
     * Cached root view, inflated only while null. onDestroyView resets it to null, so each new
     * view creation inflates and binds again.
     */
    View mView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_song_sheet, container, false);
            ButterKnife.bind(this, mView);
            Log.w("mView", "" + mView);
            initData();
            // musicList and the adapter must exist before initView sets the adapter on the list.
            // initData can run earlier because it only touches the title view.
            musicList = new ArrayList<>();
            adapter = new HomeSongListAdapter(musicList, getContext(), true);

            initClick();
            initView();
        }

        return mView;
    }

    private void initView() {
        mHomeSongSheetList.setAdapter(adapter);
        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(0xff4cc15e);
        BallPulseView ballPulseView = new BallPulseView(getContext());
        ballPulseView.setAnimatingColor(0xff4cc15e);
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setBottomView(ballPulseView);
        refreshLayout.setFloatRefresh(true);
        // Load-more stays off until the first pull-to-refresh turns it on, so paging cannot start
        // before page one has been requested.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadmore(true);
                starNum = 1;
                gatData(starNum, lenght);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                starNum++;
                gatData(starNum, lenght);
            }
        });
        refreshLayout.startRefresh();
    }

    @Override
    public void onResume() {
        // Reloads only while starNum is 1. Once load-more has advanced the page, returning to this
        // fragment keeps the rows already shown.
        if (starNum == 1) {
            gatData(starNum, lenght);
        }
        super.onResume();
    }

    private void gatData(int stras,int length) {
        // The request queue is created on the first call and reused after that.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getContext());
        }
        // For example, stras 3 and length 10 request page=3&rows=10.
        String mUrl = AppConstant.SERVER + "/chaoerAppTest/songlist/allsonglist?page=" + stras + "&rows=" + length;
        StringRequest mStringRequest = new StringRequest(mUrl, new Response.Listener<String>() {
            private JSONArray list;

            @Override
            public void onResponse(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);//本身对象
                    // If parsing fails, an empty message is sent so the spinners still stop.
                    list = jsonObject.getJSONObject("data").getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                // Gson converts the whole list array in one call; list is the listener field
                // assigned just above, so it holds this answer's array.
                List<SongList> songsList = mGson.fromJson(list.toString(), new TypeToken<List<SongList>>() {
                }.getType());
                Message message = mHandler.obtainMessage();
                message.obj = songsList;
                mHandler.sendMessage(message);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getActivity() is null after detaching, so no toast or spinner reset is attempted
                // then. refreshLayout is checked because unbinding nulls it.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "网络出错了，请稍后再试", Toast.LENGTH_SHORT).show();
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    });
                }
            }
        });

        mQueue.add(mStringRequest);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view may have been destroyed before the answer came. Unbinding nulls the list,
            // so nothing is touched in that case.
            if (mHomeSongSheetList == null) {
                return;
            }
            // Both spinners stop for every message, including an empty one, whichever gesture
            // started the request.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            List<SongList> obj = (List<SongList>) msg.obj;
            // A null or empty page leaves musicList unchanged. The clear depends on starNum when
            // the answer arrives, so a pull-to-refresh replaces all rows with page one.
            if (obj != null && obj.size() > 0) {
                if (starNum == 1) {
                    musicList.clear();
                }
                musicList.addAll(obj);
                // A page shorter than lenght marks the end. For example, 4 rows on page 3 are
                // still appended, and then the no-more toast shows.
                if(obj.size() <lenght){
                    Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initClick() {
        mHomeSongSheetList.setOnItemClickListener(this);
        barBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        simpleName = getClass().getSimpleName();
        //设置标题
        barText.setText(R.string.string_song_item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter was built on musicList itself, so the row index i selects the tapped song
        // list directly.
        mRecommendFragment.setmSongList(musicList.get(i));
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, mRecommendFragment)
                .addToBackStack(getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                // The back icon leaves this screen by popping the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }
}
