/*
 * Shows the server's newest releases as a paged list with pull-to-refresh and load-more. Pulling
 * down resets the page to 1, and each load-more asks for the next page. gatData sends the request
 * and posts the parsed NewBean list to mHandler. The handler ends the refresh animations, replaces
 * the list on page 1 or appends to it otherwise, and refreshes the adapter that wraps the shared
 * newBeen list. Tapping a row opens an album screen or queues a song for playback, depending on
 * the row's type.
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
import butterknife.OnClick;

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
import com.jalravio.fashionear.adapter.HomeNewMusicAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.utils.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：新歌列表
 */

public class HomeNewMusic extends BaseFragment implements AdapterView.OnItemClickListener {


    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.fragment_more_music_listview)
    ListView mFragmentMoreMusicListview;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private View view;
    private String simpleName;
    private HomeNewMusicAdapter adapter;
    private RequestQueue queue;
    private Gson gson = new Gson();
    /**
     * Page number sent as the page parameter. It stays 0 until the first refresh sets it to 1.
     */
    private int starNum = 0;
    /**
     * Rows requested per page. A reply shorter than this is taken as the last page.
     */
    private int lenght = 10;
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // The bound fields are null once the view is unbound, so a late reply is dropped.
            if (mFragmentMoreMusicListview == null) return;
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            List<NewBean> newBeen = (List<NewBean>) msg.obj;
            // A null or empty reply leaves the list unchanged, even though the page number has
            // already advanced.
            if (newBeen != null && newBeen.size() > 0) {
                // Reads starNum when the reply is handled, not when the request was sent. Example:
                // a refresh with page 1 and rows 10 returns 10 items and replaces the list.
                // Load-more then asks for page 2 and gets 4, so the list grows to 14 and the
                // no-more-data toast shows.
                if(starNum==1){
                    HomeNewMusic.this.newBeen.clear();
                }
                HomeNewMusic.this.newBeen.addAll(newBeen);
                if (newBeen.size() < lenght)
                Toast.makeText(getContext(), "没有更多数据了",Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * The adapter holds this same list object, so the list is changed in place and never
     * reassigned after creation.
     */
    List<NewBean> newBeen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across recreation, so list, adapter and the first refresh are set up
        // only once; binding is redone each time because onDestroyView unbinds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_more_music, container, false);
            ButterKnife.bind(this, view);
            initData();
            // Created after initData, which does not use it, and before the adapter that wraps it.
            newBeen = new ArrayList<>();
            adapter = new HomeNewMusicAdapter(newBeen, getContext());
            initClick();
            initView();
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        mFragmentMoreMusicListview.setAdapter(adapter);
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(0xff4CC15E);
        BallPulseView bottomView = new BallPulseView(getContext());
        bottomView.setAnimatingColor(0xff4CC15E);
        refreshLayout.setHeaderView(header);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setFloatRefresh(true);
        // Load-more stays off until the first refresh enables it, so no page beyond 1 can be
        // requested before page 1.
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
        // Triggers onRefresh, which performs the first load.
        refreshLayout.startRefresh();
    }
    private void gatData(int page, int length) {
        // A new request queue is created for every call.
        queue = Volley.newRequestQueue(getContext());
        // Example: page 2 with rows 10 gives the query ?page=2&rows=10 on the all-new-music path.
        StringRequest stringRequest = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/music/allnewmusic" + "?page=" + page + "&rows=" + length, new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {
                Log.e("加载",""+msg);
                JSONArray data = null;
                try {
                    data = new JSONObject(msg).getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reply that is not JSON, or that has no data array, yields null. The handler
                // then only ends the animations.
                List<NewBean> newBeen = data == null ? null : gson.fromJson(data.toString(), new TypeToken<List<NewBean>>() {
                }.getType());
                Message message = mHandler.obtainMessage();
                message.obj = newBeen;
                mHandler.sendMessage(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No activity means the fragment is detached, so neither the toast nor the
                // animation reset runs.
                if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "网络出错了，请稍后再试", Toast.LENGTH_SHORT).show();
                        // The view may have been unbound by the time this runs.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
            }
        });
        queue.add(stringRequest);
    }

    private void initClick() {
        mFragmentMoreMusicListview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        simpleName = getClass().getSimpleName();
        mBarText.setText(R.string.string_new_songs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bar_back)
    public void onViewClicked() {
        // Reached through the ViewBinder's debounced click listener on the back image.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // type must be a numeric string, since parseInt throws NumberFormatException for any other
        // text. Types other than 1 and 2 do nothing.
        if(Integer.parseInt(newBeen.get(position).getType())==1){
            AlbumBean albumBean=new AlbumBean();
            albumBean.setAlbumId(newBeen.get(position).getAlbumId());
            albumBean.setAlbumName(newBeen.get(position).getAlbumName());
            albumBean.setThbum(newBeen.get(position).getThbum());

            AblumMessageFragment ablumMessageFragment=new AblumMessageFragment();
            ablumMessageFragment.setmAlbum(albumBean);
            Log.e("albumBean",""+albumBean);
            // The back stack entry is named after this class, and going back reuses the cached
            // view.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content,ablumMessageFragment).addToBackStack(getClass().getSimpleName()).commit();
        }else if(Integer.parseInt(newBeen.get(position).getType())==2){
            MusicEntity musicEntity=new MusicEntity();
            musicEntity.setMusicId(newBeen.get(position).getId());
            musicEntity.setMusicName(newBeen.get(position).getMusicName());
            musicEntity.setSingerName(newBeen.get(position).getSingerName());
            Log.e("musicEntity",""+musicEntity);
            // The relative avatar and music file paths from the list row become full addresses
            // through this fixed host prefix.
            musicEntity.setAvatar("http://oss.example/"+newBeen.get(position).getAvatar());
            musicEntity.setMusicFile("http://oss.example/"+newBeen.get(position).getMusicFile());
            ShareDialog shareDialog=new ShareDialog(getContext());
            shareDialog.showAnim(getActivity(),view);
            // Adds the song to the shared player's list after showing the share dialog anchored to
            // the tapped row.
            SingleMediaPlayer.getInstance().addMusicList(musicEntity);
        }

    }
}
