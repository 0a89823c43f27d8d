/*
 * Shows a paged list of recommended music fetched from the server's allnewmusic endpoint, and
 * turns taps on a row into album navigation, song playback, favourite toggling or sharing.
 * onCreateView finds the views, then initData builds the adapter and starts loadData, and
 * setListener attaches the click, refresh and back handlers to that adapter. loadData appends each
 * page to musicList, which the adapter also holds, so starPage and musicList are the shared state
 * that pull-to-refresh resets and load-more advances. Playback and favourite changes reach other
 * screens as RxBus events, and the fragment stays registered as a player event listener until its
 * view is destroyed.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.ZxyyListAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPlayerEventListener so it can be registered with MusicManager; every one of these
 * callbacks at the end of the class is empty.
 */
public class ZXYYListFrag extends SupportFragment implements OnPlayerEventListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter: loadData appends into it and the refresh handler
     * clears it, so the click handler can index it by adapter position.
     */
    private List<NewBean> musicList = new ArrayList<>();
    private ZxyyListAdapter zxyyListAdapter;        //歌曲控制器
    private ProgressBar progressBar;
    /**
     * 1-based page number sent as the page parameter; loadMore increments it and pull-to-refresh
     * resets it to 1.
     */
    private int starPage = 1;
    /**
     * Rows per page sent as the rows parameter, so each request asks for 10 items.
     */
    private int lenght = 10;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Kept as a field so the dialog's continue button, which runs later, plays the song built by
     * the tap that opened it; a newer tap replaces it.
     */
    private SongInfo songInfo;      //单首歌曲信息
    private ShareDialog mShareDialog;    //分享对话框

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pub_list, container, false);
        mRecyclerView = view.findViewById(R.id.rv_musiclist);
        progressBar = view.findViewById(R.id.progressbar);
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        iv_back = view.findViewById(R.id.bar_back);
        tv_title = view.findViewById(R.id.bar_text);
        // The layout manager is set before initData attaches the adapter to this RecyclerView.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // initData must run before setListener, because setListener attaches its listeners to the
        // adapter that initData creates.
        initData();
        setListener();
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Enter and exit animations are set to 0 here, replacing the defaults supplied by the base
        // class.
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }


    //设置listener
    private void setListener() {
        mShareDialog = new ShareDialog(getActivity());
        // Registered here and removed again in onDestroyView.
        MusicManager.get().addPlayerEventListener(this);
        zxyyListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes musicList directly, so this relies on the list and the adapter
                // holding the same items in the same order.
                switch (view.getId()) {
                    case R.id.ll_item://跳转乐单详情或播放歌曲
                        // type is stored as a string and parsed as an integer, so a non-numeric
                        // value throws; 1 opens the album list through a JumpListEvent, 2 builds
                        // and plays the song, and any other number does nothing.
                        if (Integer.parseInt(musicList.get(position).getType()) == 1) {
                            AlbumBean albumBean = new AlbumBean();
                            albumBean.setAlbumId(musicList.get(position).getAlbumId());
                            albumBean.setAlbumName(musicList.get(position).getAlbumName());
                            albumBean.setThbum(musicList.get(position).getThbum());
                            RxBus.getInstance().post(new JumpListEvent(albumBean, "zxyy_to_album_list"));
                        } else if (Integer.parseInt(musicList.get(position).getType()) == 2) {
                            // The MusicEntity always gets the CDN prefix on avatar and file,
                            // whereas SongInfo below only adds it to relative paths.
                            final MusicEntity musicEntity = new MusicEntity();
                            musicEntity.setMusicId(musicList.get(position).getId());
                            musicEntity.setMusicName(musicList.get(position).getMusicName());
                            musicEntity.setSingerName(musicList.get(position).getSingerName());
                            musicEntity.setAvatar("http://oss.cdn.example/" + musicList.get(position).getAvatar());
                            musicEntity.setMusicFile("http://oss.cdn.example/" + musicList.get(position).getMusicFile());
                            songInfo = new SongInfo();
                            songInfo.setSongId(musicList.get(position).getId() + "");
                            songInfo.setArtist(musicList.get(position).getSingerName());
                            songInfo.setSongName(musicList.get(position).getMusicName());
                            // Absolute URLs are used as they are unless they end with the text
                            // null; paths starting with audio get the CDN prefix, so audio/a.mp3
                            // becomes the prefix followed by audio/a.mp3; anything else leaves the
                            // song URL unset.
                            if (musicList.get(position).getMusicFile().startsWith("http") && !musicList.get(position).getMusicFile().endsWith("null")) {
                                songInfo.setSongUrl(musicList.get(position).getMusicFile());
                            } else if (musicList.get(position).getMusicFile().startsWith("audio")) {
                                songInfo.setSongUrl("http://oss.cdn.example/" + musicList.get(position).getMusicFile());
                            }
                            if (musicList.get(position).getThbum().startsWith("http")) {
                                songInfo.setSongCover(musicList.get(position).getThbum());
                            } else if (musicList.get(position).getThbum().startsWith("images")) {
                                songInfo.setSongCover("http://oss.cdn.example/" + musicList.get(position).getThbum());
                            }

                            // The artist id slot carries the avatar URL, resolved by the same http
                            // or images rule used for the cover.
                            if (musicList.get(position).getAvatar().startsWith("http")) {
                                songInfo.setArtistId(musicList.get(position).getAvatar());
                            } else if (musicList.get(position).getAvatar().startsWith("images")) {
                                songInfo.setArtistId("http://oss.cdn.example/" + musicList.get(position).getAvatar());
                            }
                            // The stored isWifi flag defaults to 1; only a stored 0 on a connected
                            // device that is on mobile data shows the data-charge prompt, and
                            // every other case plays at once.
                            SharedPreferences sp = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
                            int isWifi = sp.getInt("isWifi", 1);
                            if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                                if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用").setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SharedPreferences sp = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            // Choosing to continue stores 1 with commit before
                                            // playing, so later taps skip the prompt.
                                            editor.putInt("isWifi", 1);
                                            editor.commit();
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            // Same play sequence as the two branches below: start
                                            // playback, post the song for the home list, animate
                                            // the tapped row's album image, then redraw the list.
                                            PlayerHelper.playMusicByInfo(songInfo);
                                            RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntity, "item"));
                                            ImageView imageView = view.findViewById(R.id.listview_new_music_album);
                                            RxBus.getInstance().post(new AnimationEvent(imageView, position, musicList.get(position).getId() + "", "musci_lisg"));
                                            zxyyListAdapter.notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The negative button stops any music that is playing
                                            // and leaves the stored flag at 0, so the prompt
                                            // appears again on the next tap.
                                            if (MusicManager.isPlaying()) {
                                                MusicManager.get().stopMusic();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } else {
                                    PlayerHelper.playMusicByInfo(songInfo);
                                    RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntity, "item"));
                                    ImageView imageView = view.findViewById(R.id.listview_new_music_album);
                                    RxBus.getInstance().post(new AnimationEvent(imageView, position, musicList.get(position).getId() + "", "musci_lisg"));
                                    zxyyListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                PlayerHelper.playMusicByInfo(songInfo);
                                RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntity, "item"));
                                ImageView imageView = view.findViewById(R.id.listview_new_music_album);
                                RxBus.getInstance().post(new AnimationEvent(imageView, position, musicList.get(position).getId() + "", "musci_lisg"));
                                zxyyListAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case R.id.listview_offline_music_like://收藏
                        // A user id of 0 means no one is logged in, which opens LoginActivity
                        // instead.
                        if (StringLoginModel.getUserId(getContext()) != 0) {
                            RxBus.getInstance().post(new UpdateStatusEvent());
                            //已经收藏了，就取消收藏
                            if (musicList.get(position).isCollected()) {
                                // Both deletecollect and addcollect receive type 1 and the song id
                                // as a string.
                                postCollectItem(AppConstant.SERVER + "/musicApp/user/deletecollect", "1", musicList.get(position).getId() + "");
                                musicList.get(position).setCollected(false);
                                view.setSelected(false);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false, musicList.get(position).getId() + ""));
                            } else {
                                view.setSelected(true);
                                musicList.get(position).setCollected(true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true, musicList.get(position).getId() + ""));
                                postCollectItem(AppConstant.SERVER + "/musicApp/user/addcollect", "1", musicList.get(position).getId() + "");
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case R.id.listview_offline_music_share://分享
                        // Passes the whole NewBean of the tapped row to the share dialog with an
                        // empty extra argument.
                        mShareDialog.showDialog(getActivity(), musicList.get(position), "");
                        break;
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the list and restarts from page 1; initData then builds a new adapter, so
                // setListener runs again to attach the item click listener to that new adapter.
                musicList.clear();
                starPage = 1;
                initData();
                setListener();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment and then also removes it from FragStackManager.
                pop();
                FragStackManager.getInstance().pop(ZXYYListFrag.this);
            }
        });
    }


    //初始化数据
    private void initData() {
        // Each call creates a fresh adapter over the same musicList, sets it on the RecyclerView
        // and then requests the page in starPage.
        tv_title.setText("推荐音乐");
        zxyyListAdapter = new ZxyyListAdapter(R.layout.listview_new_music, musicList);
        zxyyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // With auto load size 3 the adapter asks for the next page when the list scrolls to within
        // 3 items of its end.
        zxyyListAdapter.setAutoLoadMoreSize(3);
        mRecyclerView.setAdapter(zxyyListAdapter);
        loadData();
    }


    private void loadData() {
        // GET with page and rows, so page 2 with rows 10 asks for the second ten songs.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/musicApp/music/allnewmusic", RequestMethod.GET);
        request.add("page", starPage);
        request.add("rows", lenght);
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                String str = response.get();
                Log.e("str", str);
                String object = null;
                try {
                    // Only the data array is read; a missing field or bad JSON is routed to
                    // onError, and the return stops anything from being appended.
                    object = new JSONObject(str).getJSONArray("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e);
                    return;
                }
                List<NewBean> list = new Gson().fromJson(object, new TypeToken<List<NewBean>>() {
                }.getType());
                // Pages append to musicList, so a second page of 10 makes 20 rows.
                musicList.addAll(list);
                // The spinner and the refresh indicator are only cleared once the list holds at
                // least one item.
                if (!musicList.isEmpty()) {
                    zxyyListAdapter.setNewData(musicList);
                    progressBar.setVisibility(View.GONE);
                    smartRefreshLayout.finishRefresh();
                }
                // An empty page means there is nothing more to load; loadMoreEnd(true) ends
                // loading more and hides the end footer.
                if (list.isEmpty()) {
                    zxyyListAdapter.loadMoreEnd(true);
                    zxyyListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Shows a network error toast, then ends load-more, refresh and the spinner
                // together so no indicator keeps running after a failed page.
                super.onError(e);
                Toast.makeText(getContext(), "网络出错了，请稍后再试", Toast.LENGTH_SHORT).show();
                zxyyListAdapter.loadMoreFail();
                zxyyListAdapter.loadMoreEnd();
                smartRefreshLayout.finishRefresh();
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    private void loadMore() {        //加载更多
        // Advances the page before loading, for example from 1 to 2, and loadData appends that
        // page to the existing list.
        starPage = starPage + 1;
        loadData();
    }


    //上传收藏到服务器
    private void postCollectItem(String url, String type, String musicId) {
        // The stored user id, the type and the song id are sent as POST form fields only when a
        // user is logged in.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));           //本地存起来的userId
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The reply's msg is shown as a toast only while the fragment still has a
                        // context, since the reply can arrive after the fragment is detached.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        int code = Integer.parseInt(jsonObject.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setListener so the player manager no longer calls back
        // into this fragment once its view is gone.
        MusicManager.get().removePlayerEventListener(this);
    }

    /**
     * None of the player callbacks do anything here.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onAsyncLoading(boolean isFinishLoad) {

    }

    @Override
    public void onPlayCompletion() {

    }

    @Override
    public void onError(String errorMsg) {

    }
}
