/*
 * Builds the home screen: a banner carousel plus grids of recommended playlists, newest music and
 * recommended singers, all filled from server responses fetched through RxNoHttp. The responses
 * are parsed with org.json and Gson into list fields, and the three adapters keep references to
 * those same lists, so appending to a list and then calling setNewData updates the screen. Most
 * taps do not navigate here; they post a JumpListEvent with a string tag on RxBus, and whoever
 * subscribes chooses the destination. The guess-you-like button and newest-music songs instead
 * fetch track data and start playback through MusicManager or PlayerHelper, after an optional
 * mobile-data warning driven by the "isWifi" preference. The setup order matters: initView, then
 * initData, then setListener, and pull-to-refresh clears the lists and repeats the last two.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.CheckLikeActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.autoscrollviewpage.AutoScrollViewPager;
import com.jalravio.fashionear.autoscrollviewpage.AutoViewPagerAdapter;
import com.jalravio.fashionear.autoscrollviewpage.indicator.CirclePageIndicator;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.JumpMoreGDListEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.WebActivity;
import com.jalravio.fashionear.new_adapter.HomeGridSingerAdapter;
import com.jalravio.fashionear.new_adapter.HomeGridTJGDAdapter;
import com.jalravio.fashionear.new_adapter.HomeZXYYAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.new_model.BannerModel;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.CustomRadioButton;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeFrag extends SupportFragment implements OnPlayerEventListener {
    private RelativeLayout rl_banner;
    /**
     * Auto-scrolling banner pager; it is only configured in initBanner, after at least one banner
     * has arrived from the server.
     */
    private AutoScrollViewPager iil_banner;
    private CirclePageIndicator svpi_indicator;

    private ImageView iv_search;
    private TextView tv_more_music_item; // 更多歌单
    private TextView tv_more_music; // 更多最新音乐
    private TextView tv_more_singer;// 更多推荐歌手

    private CustomRadioButton rb_guess; // 猜你喜欢
    private CustomRadioButton rb_tjb; // 排行榜
    private CustomRadioButton rb_collect;//我喜欢
    private CustomRadioButton rb_outline;//离线模式

    private RecyclerView rv_tjgd; // 推荐歌单
    private RecyclerView rv_zxyy; // 最新音乐
    private RecyclerView rv_tjyyr;// 推荐音乐人 --> 歌手

    private HomeGridTJGDAdapter homeGridTJGDAdapter; // 推荐歌单
    private HomeZXYYAdapter homeZXYYAdapter; // 最新音乐
    private HomeGridSingerAdapter homeGridSingerAdapter; // 推荐音乐人 --> 歌手

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Banners from the server, shared by reference with the pager adapter and read by the page
     * click listener, so a pager position is an index into this list.
     */
    private List<BannerModel.DataBean.BannerBean> bannerList = new ArrayList<>();
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * The next three lists are handed to their adapters in initData; the home response appends to
     * them and then passes the same instances back to setNewData.
     */
    private List<SongList> songLists = new ArrayList<>(); // 歌单
    private List<NewBean> newMusicList = new ArrayList<>(); // 最新音乐
    private List<SingerBean> singerlist = new ArrayList<>(); // 推荐歌手

    /**
     * Guess-you-like results; the button handler empties this list before each load, so it only
     * holds the latest response.
     */
    private ArrayList<MusicEntity> musicLists = new ArrayList<>();
    /**
     * The single track built by loadMusicbyId for the newest-music item that was tapped.
     */
    private SongInfo songInfo;
    /**
     * Play queue built from musicLists and passed to MusicManager; it is emptied together with
     * musicLists on each guess-you-like tap.
     */
    private List<SongInfo> playSongList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_home, container, false);

        // Order is required: initData sets adapters on the RecyclerViews found here, and
        // setListener registers click listeners on those adapters.
        initView(view);
        initData();
        setListener();

        return view;
    }

    private void initView(View view) {
        // 轮播控件
        rl_banner = view.findViewById(R.id.rl_banner);
        iil_banner = view.findViewById(R.id.iil_banner);
        svpi_indicator = view.findViewById(R.id.svpi_indicator);

        // 按钮
        rb_guess = view.findViewById(R.id.main_radio_group_guess);
        rb_tjb = view.findViewById(R.id.main_radio_group_tjb);
        rb_collect = view.findViewById(R.id.main_radio_group_sc);
        rb_outline = view.findViewById(R.id.main_radio_group_offline);

        // 文字
        tv_more_music_item = view.findViewById(R.id.main_more_music_item_tv);
        tv_more_music = view.findViewById(R.id.main_more_music_tv);
        tv_more_singer = view.findViewById(R.id.main_more_singer);

        // 列表控件
        rv_tjgd = view.findViewById(R.id.main_grid);
        rv_tjyyr = view.findViewById(R.id.main_content_singer);
        rv_zxyy = view.findViewById(R.id.main_viewpager_horizontal);

        // 下拉刷新
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);

        // 搜索按钮
        iv_search = view.findViewById(R.id.home_search);

        // 设置Layout 样式
        rv_tjgd.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_tjyyr.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_zxyy.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Nested scrolling is switched off on all three grids, so they do not take part in nested
        // scroll dispatch with the enclosing layout.
        rv_tjgd.setNestedScrollingEnabled(false);
        rv_tjyyr.setNestedScrollingEnabled(false);
        rv_zxyy.setNestedScrollingEnabled(false);

        // Only pull-down refresh is used; loading more at the bottom is switched off.
        smartRefreshLayout.setEnableAutoLoadMore(false); // 不允许自动加载
        smartRefreshLayout.setEnableLoadMore(false); // 不允许加载更多
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each adapter is created on its field list, and that list is what the home response later
        // fills. A refresh builds new adapters over the same, freshly cleared lists.
        homeGridTJGDAdapter = new HomeGridTJGDAdapter(R.layout.layout_main_grid_index, songLists); // 推荐歌单
        homeZXYYAdapter = new HomeZXYYAdapter(R.layout.layout_viewpager_content, newMusicList); // 最新音乐
        homeGridSingerAdapter = new HomeGridSingerAdapter(R.layout.layout_main_grid_singer, singerlist); // 推荐歌手

        // 设置Adapter 动画
        homeGridTJGDAdapter.openLoadAnimation(1);
        homeZXYYAdapter.openLoadAnimation(1);
        homeGridSingerAdapter.openLoadAnimation(1);

        // Adapter 绑定数据
        rv_tjgd.setAdapter(homeGridTJGDAdapter);
        rv_zxyy.setAdapter(homeZXYYAdapter);
        rv_tjyyr.setAdapter(homeGridSingerAdapter);

        // The banner and home requests run independently and asynchronously, so their responses
        // may arrive in either order.
        initBannerData(); // 初始化-轮播图数据
        initHomeData();

    }

    private void initHomeData() {
        // 路径请求数据
        String url = AppConstant.SERVER_1 + "/chaoerAppTest/index";
        // GET request to the index endpoint; one response carries all three home sections.
        Request HomeRequest = NoHttp.createStringRequest(url, RequestMethod.GET);

        // 利用RxJava的简答请求数据
        RxNoHttp.request(getActivity(), HomeRequest, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // 响应的json数据
                String str = response.get();
                // The raw response is logged at error level.
                Log.e("str", str);

                // Gson实例
                Gson gson = new Gson();

                // A missing key throws JSONException, which is caught below. Items parsed before
                // the failure stay in their lists, and the adapters are still refreshed with
                // whatever was added.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject newmusic = jsonObject.getJSONObject("newMusic");
                    JSONArray musician = jsonObject.getJSONArray("musician");
                    JSONObject songlist = jsonObject.getJSONObject("songlist");

                    // newMusic is an object keyed by the strings "1" to "6", not an array; i=1
                    // looks up key "1", and so on, which gives six newest-music items.
                    for(int i=1;i<7;i++){
                        NewBean newBean = gson.fromJson(newmusic.getJSONObject(i+"").toString(), new TypeToken<NewBean>() {}.getType());
                        newMusicList.add(newBean);
                    }

                    // musician is a real array, read at indexes 0 to 5; the bean comes from each
                    // element's nested "singer" object, so six singers are added.
                    for(int i=0;i<6;i++){
                        SingerBean singer = gson.fromJson(musician.getJSONObject(i).getJSONObject("singer").toString(), new TypeToken<SingerBean>() {}.getType());
                        singerlist.add(singer);
                    }

                    // songlist is keyed like newMusic, by the strings "1", "2" and "3", which
                    // gives three playlists.
                    for(int i=1;i<4;i++){
                        SongList songList = gson.fromJson(songlist.getJSONObject(i+"").toString(), new TypeToken<SongList>() {}.getType());
                        songLists.add(songList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //刷新gv
                homeGridTJGDAdapter.setNewData(songLists);
                //刷新hor
                homeZXYYAdapter.setNewData(newMusicList);
                //刷新gv02
                homeGridSingerAdapter.setNewData(singerlist);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The refresh spinner is stopped both on failure and on completion, so a
                // pull-to-refresh ends whether or not the home request succeeds.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 初始化 Banner 图
     */
    private void initBannerData() {
        // 路径请求数据
        String url = AppConstant.SERVER_1 + "/chaoerAppTest/banner";
        // Unlike the home data, the banner list is requested with POST.
        Request bannerRequest = NoHttp.createStringRequest(url, RequestMethod.POST);

        // 利用RxJava的简答请求数据
        RxNoHttp.request(getActivity(), bannerRequest, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // 响应的json数据
                String str = response.get();

                Gson gson = new Gson();
                // The whole body is mapped onto BannerModel, and its data.banner list is appended
                // to bannerList.
                BannerModel bannerModel = gson.fromJson(str, BannerModel.class);
                bannerList.addAll(bannerModel.getData().getBanner());
                // With no banners the pager is left unconfigured, with no adapter, click listener
                // or auto-scroll.
                if (!bannerList.isEmpty()) {
                    initBanner();
                }
            }

            // Only the home request ends the pull-to-refresh; banner failures are passed to the
            // superclass only.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Sets a scroll factor of 5 and keeps 4 offscreen pages, then wires clicks, the adapter, the
     * indicator and auto-scroll.
     */
    private void initBanner() {
        // 设置切换灵敏度
        iil_banner.setScrollFactgor(5);
        // 缓存页面数量
        iil_banner.setOffscreenPageLimit(4);

        // 轮播条目点击监听事件
        iil_banner.setOnPageClickListener((container, position) -> {
            // The banner type decides the action: 1 playlist, 3 singer and 4 album each build a
            // bean holding only the id from getOtherid and post it with a tag. Types 2 and 5 do
            // nothing. Any other type is treated as a web link.
            switch (bannerList.get(position).getType()) {
                case 1: // SonList
                    SongList songList = new SongList();
                    songList.setSonglistId(bannerList.get(position).getOtherid());
                    // The tag tells the RxBus subscriber where the event came from; a playlist
                    // opened from a banner uses "homefrag_banner".
                    RxBus.getInstance().post(new JumpListEvent(songList,"homefrag_banner"));
                    break;
                // Types 2 and 5 fall straight through to break, so clicking such a banner has no
                // effect.
                case 2: // download
                case 5:
                    break;

                case 3: // singer
                    SingerBean singer = new SingerBean();
                    singer.setSingerId(bannerList.get(position).getOtherid());
                    RxBus.getInstance().post(new JumpListEvent(singer,"to_singer_detail"));
                    break;

                case 4: // album
                    AlbumBean bean = new AlbumBean();
                    bean.setAlbumId(bannerList.get(position).getOtherid());
                    RxBus.getInstance().post(new JumpListEvent(bean,"home_to_album_detail"));
                    break;

                default: // 网页
                    String url = bannerList.get(position).getBannerLink();
                    // Only a non-blank link is opened; otherwise the click does nothing.
                    if (StringUtils.isNotBlank(url) ) {
                        // The extension test is a case-insensitive "contains", not "ends with".
                        // For example "a/Promo.PNG?x=1" lowercases to "a/promo.png?x=1", contains
                        // ".png", and opens in WebActivity under the "url" extra. A link with none
                        // of the four extensions goes to ACTION_VIEW, so the system picks the app.
                        if (url.toLowerCase().indexOf(".jpg") > -1 || url.toLowerCase().indexOf(".png") > -1
                                || url.toLowerCase().indexOf(".webp") > -1 || url.toLowerCase().indexOf(".gif") > -1) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            Uri uri = Uri.parse(url);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }
                    break;


            }

        });

        // The adapter gets the media host prefix and the same bannerList instance, so adapter
        // positions match the indexes used by the click listener above.
        iil_banner.setAdapter(new AutoViewPagerAdapter(getActivity().getLayoutInflater(), "http://oss.media.example/", bannerList));
        // The indicator is bound after the adapter is set, and it snaps between pages.
        svpi_indicator.setViewPager(iil_banner);
        svpi_indicator.setSnap(true);
        // Auto-scroll starts only after the adapter and indicator are in place.
        iil_banner.startAutoScroll(4000);
    }

    /**
     * 点击加载事件
     */
    private void setListener() {
        // Registers this fragment for player events; all of the callbacks below are empty.
        MusicManager.get().addPlayerEventListener(this);

        // 搜索按钮
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search, charts, favourites, offline mode and the "more" links only post a tagged
                // JumpListEvent; the RxBus subscriber does the navigation.
                RxBus.getInstance().post(new JumpListEvent("to_search"));
            }
        });

        // 排行榜
        rb_tjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new JumpListEvent("to_tjb"));
            }
        });

        // 猜你喜欢
        rb_guess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user counts as logged in when StringLoginModel returns a non-zero user id;
                // otherwise LoginActivity opens.
                if (StringLoginModel.getUserId(getContext()) != 0) { // 已登陆
                    // Both lists are emptied before loadMusicGuess appends, so the play queue does
                    // not pile up across taps.
                    musicLists.clear();
                    playSongList.clear();
                    SharedPreferences preferences = getActivity().getSharedPreferences("isWIfi", Activity.MODE_PRIVATE);
                    // The "isWifi" key is read from the "isWIfi" preferences file. The default 1
                    // means no warning. With 0 and an active network, a mobile connection shows
                    // the data-charge dialog and Wi-Fi plays directly; with 1, or with no network,
                    // the music loads at once.
                    int isWifi = preferences.getInt("isWifi", 1);

                    if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) { // 需流量提示且有网络连接
                        if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) { // 流量连接
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("流量提示")
                                    .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Choosing to continue stores 1 with a synchronous
                                            // commit, so later taps skip the dialog until the
                                            // value is set back to 0.
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Activity.MODE_PRIVATE).edit();
                                            editor.putInt("isWifi", 1);
                                            editor.commit();
                                            // 更新播放图标
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            // 加载音乐
                                            HomeFrag.this.loadMusicGuess();
                                        }
                                    })
                                    .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The negative button stops any current playback and
                                            // dismisses the dialog; nothing is loaded and the
                                            // preference is not changed.
                                            if (MusicManager.isPlaying()) {
                                                MusicManager.get().stopMusic();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        } else { // wifi连接
                            loadMusicGuess();
                        }
                    } else { // 无标记开启
                        loadMusicGuess();
                    }
                } else { // 未登录
                    // Guests are sent to log in instead of loading recommendations.
                    HomeFrag.this.startActivity(new Intent(HomeFrag.this.getActivity(),LoginActivity.class));
                }
            }
        });

        // 我喜欢
        rb_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login test as the guess button, through isLogin.
                if (isLogin()) {
                    RxBus.getInstance().post(new JumpListEvent("to_collect"));
                } else {
                    HomeFrag.this.startActivity(new Intent(HomeFrag.this.getActivity(),LoginActivity.class));
                }
            }
        });

        // 离线模式
        rb_outline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new JumpListEvent("home_to_out_line"));
            }
        });

        // 推荐音乐人 --> 歌手
        tv_more_singer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    RxBus.getInstance().post(new JumpListEvent("to_singer_list"));
            }
        });

        // 更多歌单
        tv_more_music_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new JumpMoreGDListEvent());
            }
        });

        // 更多音乐
        tv_more_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new JumpListEvent("to_zxyy_list"));
            }
        });


        // 推荐歌单 --> 进入歌单详情
        homeGridTJGDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // The index is used directly on songLists, the same list the adapter displays.
                RxBus.getInstance().post(new JumpListEvent(songLists.get(index),"homefrag_tjgd"));
            }
        });

        // 最新音乐 --> 最新音乐详情
        homeZXYYAdapter.setOnItemClickListener(((adapter, view, index) -> {
            // This uses the same preference and network gating as the guess button. The item's
            // type string is then parsed: 1 opens the album detail, 2 starts the song, and any
            // other number does nothing. A non-numeric type makes parseInt throw
            // NumberFormatException.
            SharedPreferences preferences = getActivity().getSharedPreferences("isWIfi", Activity.MODE_PRIVATE);
            int isWifi = preferences.getInt("isWifi", 1);
            if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) { // 需流量提示 + 有网络连接
                if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) { // 流量连接
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("流量提示")
                            .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                            .setPositiveButton("继续播放", (dialog, which) -> {
                                dialog.dismiss();
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Activity.MODE_PRIVATE).edit();
                                editor.putInt("isWifi", 1);
                                editor.commit();
                                // 播放
                                if (Integer.parseInt(newMusicList.get(index).getType()) == 1) { // 专辑
                                    // For an album, only id, name and thbum are copied into a new
                                    // AlbumBean before posting it with the "home_to_album_detail"
                                    // tag.
                                    AlbumBean bean = new AlbumBean();
                                    bean.setAlbumId(newMusicList.get(index).getAlbumId());
                                    bean.setAlbumName(newMusicList.get(index).getAlbumName());
                                    bean.setThbum(newMusicList.get(index) .getThbum());
                                    RxBus.getInstance().post(new JumpListEvent(bean,"home_to_album_detail"));
                                }
                                else if(Integer.parseInt(newMusicList.get(index).getType())==2){ // 音乐
                                    // 播放控件动画
                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                    // 播放动画
                                    ImageView animView = (ImageView) view.findViewById(R.id.main_viewpager_iv);
                                    // The AnimationEvent carries the tapped cell's image view, its
                                    // index, the song id as a string and the "homefrag_hor" tag.
                                    // UpdateConnectEvent is posted just before it, and the song is
                                    // loaded right after.
                                    RxBus.getInstance().post(new AnimationEvent(animView, index, newMusicList.get(index).getId() + "","homefrag_hor"));
                                    loadMusicbyId(newMusicList.get(index).getId() + ""); // 加载音乐
                                }
                            })
                            .setNegativeButton("不再提醒", (dialog,which) -> {
                                // Declining stops current playback and leaves the preference at 0,
                                // so the next tap shows the dialog again.
                                if (MusicManager.isPlaying()) {
                                    MusicManager.get().stopMusic();
                                }
                                dialog.dismiss();
                            });
                    builder.create().show();
                } else { // wifi连接
                    // On Wi-Fi the dialog is skipped, and the same album-or-song choice runs at
                    // once.
                    if (Integer.parseInt(newMusicList.get(index).getType()) == 1) { // 专辑
                        AlbumBean bean = new AlbumBean();
                        bean.setAlbumId(newMusicList.get(index).getAlbumId());
                        bean.setAlbumName(newMusicList.get(index).getAlbumName());
                        bean.setThbum(newMusicList.get(index).getThbum());
                        RxBus.getInstance().post(new JumpListEvent(bean,"home_to_album_detail"));
                    }
                    else if(Integer.parseInt(newMusicList.get(index).getType())==2){ // 音乐
                        //播放控件动画
                        RxBus.getInstance().post(new UpdateConnectEvent());
                        //播放动画
                        ImageView animView = (ImageView) view.findViewById(R.id.main_viewpager_iv);
                        RxBus.getInstance().post(new AnimationEvent(animView, index, newMusicList.get(index).getId() + "","homefrag_hor"));
                        loadMusicbyId(newMusicList.get(index).getId() + "");
                    }
                }
            } else if (Integer.parseInt(newMusicList.get(index).getType()) == 1) { // 专辑
                AlbumBean bean = new AlbumBean();
                bean.setAlbumId(newMusicList.get(index).getAlbumId());
                bean.setAlbumName(newMusicList.get(index).getAlbumName());
                bean.setThbum(newMusicList.get(index).getThbum());
                RxBus.getInstance().post(new JumpListEvent(bean,"home_to_album_detail"));
            }
            else if(Integer.parseInt(newMusicList.get(index).getType())==2){ // 音乐
                //播放控件动画
                RxBus.getInstance().post(new UpdateConnectEvent());
                //播放动画
                ImageView animView = (ImageView) view.findViewById(R.id.main_viewpager_iv);
                RxBus.getInstance().post(new AnimationEvent(animView, index, newMusicList.get(index).getId() + "","homefrag_hor"));
                loadMusicbyId(newMusicList.get(index).getId() + "");
            }
        }));

        // List --> 推荐音乐人 --> 音乐人详情
        homeGridSingerAdapter.setOnItemClickListener((adapter,view,position)->{
            // Tapping a singer posts that SingerBean with the "to_singer_detail" tag, the same tag
            // a type-3 banner uses.
            RxBus.getInstance().post(new JumpListEvent(singerlist.get(position),"to_singer_detail"));
        });

        // The lists are emptied before initData runs again, so the new responses do not append to
        // the old entries. initData then builds new adapters and requests, and setListener
        // attaches listeners to those adapters.
        smartRefreshLayout.setOnRefreshListener(layout -> {
            //点击刷新清除数据
            bannerList.clear();
            pics.clear();
            newMusicList.clear();
            songLists.clear();
            singerlist.clear();
            initData();
            setListener();
        });
    }

    /**
     * 加载 猜你喜欢 的音乐信息
     */
    private void loadMusicGuess() {
        // A null "like" value from the userPhone preferences means no interests are stored yet, so
        // CheckLikeActivity opens instead of a request.
        String like = UserIsLogin.getLike(getActivity(), "userPhone").getString("like", null);
        if (like != null) {
            String url = AppConstant.SERVER_1 + "/chaoerAppTest/user/interest?";
            Request request = NoHttp.createStringRequest(url, RequestMethod.GET);
            // The user id goes as a query parameter on the GET to the interest endpoint.
            request.add("userId", StringLoginModel.getUserId(getContext()));

            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> res) {
                    String s = res.get();
                    Log.e("s", s);
                    try {
                        JSONObject object = new JSONObject(s);
                        // The "data" array is mapped to a list of MusicEntity through a TypeToken
                        // for the generic list type.
                        JSONArray jsonArray = object.getJSONArray("data");
                        List<MusicEntity> musicEntities = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MusicEntity>>() {
                        }.getType());
                        // Each entity gets the media host prefixed to its music file and avatar,
                        // and its add time set to the current time in milliseconds.
                        for (int i = 0; i < musicEntities.size(); i++) {
                            musicEntities.get(i).setMusicFile("http://oss.media.example/" + musicEntities.get(i).getMusicFile());
                            musicEntities.get(i).setmAddTime(System.currentTimeMillis());
                            musicEntities.get(i).setAvatar("http://oss.media.example/" + musicEntities.get(i).getAvatar());
                        }
                        musicLists.addAll(musicEntities);
                        // An empty result returns before any event is posted or any playback
                        // starts.
                        if (musicLists.isEmpty()) {
                            return;
                        }
                        // The animation event targets the guess button itself, with the first
                        // track's id and the "musci_lisg" tag; the whole list is then posted with
                        // the "list" tag.
                        RxBus.getInstance().post(new AnimationEvent(rb_guess, 1, musicLists.get(0).getMusicId() + "","musci_lisg"));
                        RxBus.getInstance().post(new AddHomeDialogListEvent(musicLists,"list"));

                        // Converts each entity into a SongInfo with id, artist, name and a
                        // favourite flag of 1 or 0, then adds it to the play queue.
                        for (int i = 0; i < musicLists.size(); i++) {
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongId(musicLists.get(i).getMusicId() + "");
                            songInfo.setArtist(musicLists.get(i).getSingerName());
                            songInfo.setSongName(musicLists.get(i).getMusicName());
                            if (musicLists.get(i).isColle()) {
                                songInfo.setFavorites(1);
                            } else {
                                songInfo.setFavorites(0);
                            }
                            if (musicLists.get(i).getMusicFile().startsWith("http") && !musicLists.get(i).getMusicFile().endsWith("null")) {
                                songInfo.setSongUrl(musicLists.get(i).getMusicFile());
                            } else if (musicLists.get(i).getMusicFile().startsWith("audio")) {
                                songInfo.setSongUrl("http://oss.media.example/" + musicLists.get(i).getMusicFile());
                            }
                            // An absolute cover is kept, a relative "images" path gets the host
                            // prefix, and a null or other value leaves the cover unset.
                            if (musicLists.get(i).getThbum() != null && musicLists.get(i).getThbum().startsWith("http")) {
                                songInfo.setSongCover(musicLists.get(i).getThbum());
                            } else if (musicLists.get(i).getThbum() != null && musicLists.get(i).getThbum().startsWith("images")) {
                                songInfo.setSongCover("http://oss.media.example/" + musicLists.get(i).getThbum());
                            }

                            playSongList.add(songInfo);
                        }

                        // Playback starts at the first song of the queue.
                        MusicManager.get().playMusic(playSongList,0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.e("e", String.valueOf(e.getMessage()));
                    // Every request error shows the same timeout toast, whatever its cause.
                    Toast.makeText(getActivity(), "网络请求超时", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            startActivity(new Intent(getActivity(), CheckLikeActivity.class));
        }
    }

    /**
     * 最新音乐 --> 根据id播放
     *
     * @param id
     */
    private void loadMusicbyId(String id) {
        String url = AppConstant.SERVER_1 + "/chaoerAppTest/music/musicid";
        // POST with the music id, and the user id when logged in, so the server can report whether
        // the song is collected.
        Request musciRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        musciRequest.add("musicId", id);

        if (StringLoginModel.getUserId(getContext()) != 0) {
            musciRequest.add("userId", StringLoginModel.getUserId(getActivity()));
        } else {
            // Guests send user id "0".
            musciRequest.add("userId", "0");
        }

        RxNoHttp.request(getActivity(), musciRequest, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                String string = response.get();
                Log.e("musicinfo", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // The data object gives the entity. Singer avatar and name come from
                    // data.singer and the album thumb from data.album, and a missing nested object
                    // throws JSONException, so nothing plays.
                    MusicEntity musicEntity = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), new TypeToken<MusicEntity>() {
                    }.getType());
                    musicEntity.setAvatar(jsonObject.getJSONObject("data").getJSONObject("singer").getString("avatar"));
                    musicEntity.setSingerName(jsonObject.getJSONObject("data").getJSONObject("singer").getString("singerName"));
                    musicEntity.setThunm(jsonObject.getJSONObject("data").getJSONObject("album").getString("thumb"));
                    musicEntity.getThunm();
                    // isCollect sits at the top level of the response, outside data; it is read as
                    // a string, parsed, and only the value 1 marks the song as collected.
                    if (Integer.parseInt(jsonObject.getString("isCollect")) == 1) { // 是否已收藏
                        musicEntity.setColle(true);
                    }

                    songInfo = new SongInfo();
                    songInfo.setSongId(musicEntity.getMusicId() + "");
                    songInfo.setArtist(musicEntity.getSingerName());
                    songInfo.setSongName(musicEntity.getMusicName());

                    if (musicEntity.isColle()) {
                        songInfo.setFavorites(1);
                    } else {
                        songInfo.setFavorites(0);
                    }

                    // The URL rule here matches the guess list: an http value not ending in "null"
                    // is used as is, an "audio" path gets the host prefix, and anything else
                    // leaves no URL.
                    if (musicEntity.getMusicFile().startsWith("http") && !musicEntity.getMusicFile().endsWith("null")) {
                        songInfo.setSongUrl(musicEntity.getMusicFile());
                    } else if (musicEntity.getMusicFile().startsWith("audio")) {
                        songInfo.setSongUrl("http://oss.media.example/" + musicEntity.getMusicFile());
                    }

                    if (musicEntity.getThbum() != null) {
                        if (musicEntity.getThbum().startsWith("http")) {
                            songInfo.setSongCover(musicEntity.getThbum());
                        } else if (musicEntity.getThbum().startsWith("images")) {
                            songInfo.setSongCover("http://oss.media.example/" + musicEntity.getThbum());
                        }
                    }

                    if (musicEntity.getThunm() != null) {
                        if (musicEntity.getThunm().startsWith("http")) {
                            songInfo.setSongCover(musicEntity.getThunm());
                        } else if (musicEntity.getThunm().startsWith("images")) {
                            songInfo.setSongCover("http://oss.media.example/" + musicEntity.getThunm());
                        }

                        // Inside the thumb check, the avatar URL is stored in the artist id field,
                        // with the same host-prefix rule.
                        if (musicEntity.getAvatar().startsWith("http")) {
                            songInfo.setArtistId(musicEntity.getAvatar());
                        } else if (musicEntity.getAvatar().startsWith("images")) {
                            songInfo.setArtistId("http://oss.media.example/" + musicEntity.getAvatar());
                        }
                    }

                    // 歌词地址存入下载地址字段
                    songInfo.setDownloadUrl("http://oss.media.example/" + musicEntity.getMusicLyric());
                    // Plays this single track through PlayerHelper, then posts the entity with the
                    // "item" tag.
                    PlayerHelper.playMusicByInfo(songInfo);
                    RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntity,"item"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logged in means StringLoginModel reports a non-zero user id.
     */
    private boolean isLogin() {
        // 本地缓存获得登录信息
        return StringLoginModel.getUserId(getContext()) != 0;
    }

    /**
     * The player listener callbacks are registered in setListener but are all empty, so player
     * events have no effect on this screen.
     */
    @Override
    public void onAsyncLoading(boolean equalsId) {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onMusicSwitch(SongInfo music) {

    }

    @Override
    public void onPlayCompletion() {


    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The translucent status bar is re-applied each time the fragment resumes.
        FragStackManager.getInstance().setTranslucent(true).setStatusBar(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide and show get onHiddenChanged rather than onResume, so the
        // status bar is re-applied here when this one becomes visible again.
        if (!hidden) {
            FragStackManager.getInstance().setTranslucent(true).setStatusBar(getActivity());
        }
    }
}
