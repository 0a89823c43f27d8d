/*
 * Shows one album's detail page: it fetches the album from the server, lists its tracks, and adds
 * a header with album info and actions plus a footer of other albums. Setup waits until the enter
 * animation ends. initData builds the adapter and starts loadData, setListener wires the player
 * listener and row clicks, and initRxbus follows collect changes posted on the bus. The load
 * response fills the shared fields (musicList, albumTemp, albumBeans, isCollectAlbum, dis_count),
 * and only then are the header and footer built from them. Player callbacks and collect events
 * redraw the list, and onDestroyView removes both registrations.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import anet.channel.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.AlumList;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.DisCussActivity;
import com.jalravio.fashionear.new_adapter.BottomAlbumAdapter;
import com.jalravio.fashionear.new_adapter.SingerDetailAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.TimeToDay;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as a player listener in setListener; each playback callback below rebinds every row
 * so the list follows the player's state.
 */
public class AlbumDetailFrag extends SupportFragment implements OnPlayerEventListener {
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private SingerDetailAdapter singerDetailAdapter;
    private AlbumBean albumBean;
    private ShareDialog shareDialog;
    /**
     * Data source of the track rows. initData hands this instance to the adapter, then the load
     * response replaces the reference with the parsed list and passes it to setNewData. Click
     * positions index into it, so it must stay the list the adapter shows.
     */
    private ArrayList<MusicEntity> musicList = new ArrayList<>();
    private View headView;
    /**
     * Album parsed from the response's "data" object with its singer attached; the header, track
     * share and collect requests read it, so it is null until the first response arrives.
     */
    private AlbumBean albumTemp;
    /**
     * Albums from the response's "otherAlbum" array, shown in the footer; an empty or null list
     * means no footer.
     */
    private List<AlbumBean> albumBeans = new ArrayList<>();
    private View footView;
    /**
     * Reused by playMusicList, which clears it before each rebuild so plays never accumulate
     * tracks.
     */
    private List<SongInfo> playSongList = new ArrayList<>();
    private SongInfo songInfo;
    /**
     * Album collect state. The load sets it from "isCollect" and the like click flips it before
     * its request, and postCollect's success branch reads it to choose between adding and removing
     * one like.
     */
    private boolean isCollectAlbum = false;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Bus subscription made in initRxbus and released in onDestroyView.
     */
    private Subscription updateCollect;
    /**
     * Like count shown in the header, seeded from the album's collect count and moved by one on
     * each successful postCollect reply.
     */
    private int liake_count;
    /**
     * Review count kept as the raw "reviewNum" text and shown as is in the header.
     */
    private String dis_count;
    /**
     * Whether the description is expanded past three lines; the toggle in the header flips it.
     */
    private boolean isOpen = false;
    /**
     * Description line count measured after layout, used to expand the text to its full height.
     */
    private int mLine;
    /**
     * Row index checked by onFragmentResult; any negative value, such as this start value, makes
     * both result checks skip the redraw.
     */
    private int lateclick_position = -123;

    /**
     * Packs the album into the arguments under "listbeen"; initData reads it back under the same
     * key, so the two keys must match.
     */
    public static AlbumDetailFrag newInstance(AlbumBean albumBean) {

        Bundle args = new Bundle();
        AlbumDetailFrag fragment = new AlbumDetailFrag();
        args.putParcelable("listbeen", albumBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_singer_detail_list, container, false);
        mRecyclerView = view.findViewById(R.id.rv_musiclist);
        progressBar = view.findViewById(R.id.progressbar);
        smartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemViewCacheSize(20);
        return view;

    }

    /**
     * Both enter and exit are set to resource 0, which names no animation, so the page opens and
     * closes without a transition.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }
    /**
     * Order matters: setListener attaches a click listener to the adapter that initData creates,
     * and the bus handler from initRxbus redraws that same adapter.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initData();
        setListener();
        initRxbus();

    }

    /**
     * Syncs track collect flags with other screens: each event carries a track id and a flag, and
     * every track with that id takes the flag before the whole list is redrawn.
     */
    private void initRxbus() {
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class)
                .subscribe(new Action1<UpadteHomeCollectEvent>() {
                    @Override
                    public void call(UpadteHomeCollectEvent updateCollectEvent) {
                        for (int i = 0; i < musicList.size(); i++) {
                            // The numeric id is compared as decimal text, so an event id "42"
                            // matches a track whose getMusicId() is 42. The loop does not stop at
                            // the first hit, so duplicate ids are all updated.
                            if (updateCollectEvent.getId().equals("" + musicList.get(i).getMusicId())) {
                                musicList.get(i).setColle(updateCollectEvent.isCollect());
                            }
                        }
                        singerDetailAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Registers the player listener, clears the data lists and wires pull-to-refresh and row
     * clicks. A refresh reruns initData and then this method, so a fresh adapter and fresh
     * handlers are built each time.
     */
    private void setListener() {
        MusicManager.get().addPlayerEventListener(this);
        // Runs after initData has started the asynchronous load; the response swaps in new lists
        // rather than adding to these.
        musicList.clear();
        albumBeans.clear();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                setListener();
            }
        });
        singerDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Three child views react: the share icon, the like icon and the row body, which
                // starts playback.
                switch (view.getId()) {
                    case R.id.listview_offline_music_share:
                        // Shares the track with a cover built from the album thumb plus an image
                        // style query; this reads albumTemp, so it relies on the load having
                        // finished.
                        shareDialog.showDialog(getActivity(),  musicList.get(position),"http://oss.media.example/" + albumTemp.getThumb() + "?x-oss-process=style/img_tuijiangedan_fengmian230px");
                        break;
                    case R.id.listview_offline_music_like:
                        // A user id of 0 means signed out, the same test isLogin uses; signed-out
                        // taps open the login screen instead.
                        if (StringLoginModel.getUserId(getContext()) != 0) {
                            // The toggle changes the local flag, the icon and the bus event before
                            // the server replies. postCollectItem only shows the reply message, so
                            // the local state stays as set here. Type "1" marks a track, while the
                            // album uses "2".
                            if (musicList.get(position).isColle()) {
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", view, "1", musicList.get(position).getMusicId() + "");
                                musicList.get(position).setColle(false);
                                view.setSelected(false);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(false, musicList.get(position).getMusicId() + ""));
                            } else {
                                view.setSelected(true);
                                musicList.get(position).setColle(true);
                                RxBus.getInstance().post(new UpadteHomeCollectEvent(true, musicList.get(position).getMusicId() + ""));
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", view, "1", musicList.get(position).getMusicId() + "");
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case R.id.ll_item:
                        // The "isWifi" value lives in the preference file "isWIfi" and defaults to
                        // 1. Only a stored 0 leads to the network checks, and the prompt appears
                        // only when connected over mobile data. For example, stored 0 with no
                        // network plays straight away, and stored 0 on mobile data shows the
                        // dialog.
                        if (getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1) == 0) {
                            if (MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                                if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                            .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Continuing stores 1, so later taps play without
                                                    // asking, announces the change with
                                                    // UpdateConnectEvent, and then plays the tapped row.
                                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                                    editor.putInt("isWifi", 1);
                                                    editor.commit();
                                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                                    playMusicSingle(position, view);
                                                }
                                            })
                                            .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // The other button does not play; it stops any
                                                    // current playback and leaves the preference at 0,
                                                    // so the prompt returns on the next tap.
                                                    if (MusicManager.isPlaying()) {
                                                        MusicManager.get().stopMusic();
                                                    }
                                                    dialog.dismiss();

                                                }
                                            });
                                    builder.create().show();
                                } else {
                                    playMusicSingle(position, view);
                                }
                            } else {
                                playMusicSingle(position, view);
                            }
                        } else {
                            playMusicSingle(position, view);
                        }

                        break;
                }

            }
        });
    }

    /**
     * Builds one SongInfo from the track at position and starts it through PlayerHelper. It then
     * posts the animation and add-to-play-list events and redraws so the rows reflect the new
     * track.
     */
    private void playMusicSingle(int position, View view) {

        songInfo = new SongInfo();
        songInfo.setSongId(musicList.get(position).getMusicId() + "");
        songInfo.setArtist(musicList.get(position).getSingerName());
        songInfo.setSongName(musicList.get(position).getMusicName());
        // The player gets favorites as 1 or 0 from the track's collect flag.
        if (musicList.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }
        // A full "http" value is used as is unless it ends in "null", and a value starting with
        // "audio" is a relative path that gets the media host prefix. Anything else leaves the
        // song URL unset; for example, "audio/a.mp3" becomes the host followed by "audio/a.mp3".
        if (musicList.get(position).getMusicFile().startsWith("http") && (!musicList.get(position).getMusicFile().endsWith("null"))) {
            songInfo.setSongUrl(musicList.get(position).getMusicFile());
        } else if (musicList.get(position).getMusicFile().startsWith("audio")) {
            songInfo.setSongUrl("http://oss.media.example/" + musicList.get(position).getMusicFile());
        }
        // The cover follows the same rule, with relative paths starting with "images".
        if (musicList.get(position).getThbum().startsWith("http")) {
            songInfo.setSongCover(musicList.get(position).getThbum());
        } else if (musicList.get(position).getThbum().startsWith("images")) {
            songInfo.setSongCover("http://oss.media.example/" + musicList.get(position).getThbum());
        }
        // The singer avatar URL is stored in the artistId field, resolved by the same prefix rule.
        if (musicList.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(musicList.get(position).getAvatar());
        } else if (musicList.get(position).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://oss.media.example/" + musicList.get(position).getAvatar());
        }

        // The lyric path always gets the host prefix without a check and goes into the download
        // URL field.
        songInfo.setDownloadUrl("http://oss.media.example/" + musicList.get(position).getMusicLyric());
        PlayerHelper.playMusicByInfo(songInfo);

        // The name view inside the tapped row and the row position go out with the track id so
        // listeners can animate from that row.
        TextView textView = view.findViewById(R.id.listview_offline_music_name);
        RxBus.getInstance().post(new AnimationEvent(textView, position, musicList.get(position).getMusicId() + "", "musci_lisg"));
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList.get(position), "item"));
        singerDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the share dialog and the adapter from the current arguments and then starts the
     * load. It runs again on every refresh, so the header and footer are added to the newest
     * adapter.
     */
    private void initData() {
        shareDialog = new ShareDialog(getActivity());
        albumBean = getArguments().getParcelable("listbeen");
        singerDetailAdapter = new SingerDetailAdapter(R.layout.item_singer_detail, musicList);
        singerDetailAdapter.isHasHeadView(true);
        mRecyclerView.setAdapter(singerDetailAdapter);
        mRecyclerView.setItemViewCacheSize(30);
        loadData();

    }

    //判断是否登录
    private boolean isLogin() {
        if (StringLoginModel.getUserId(getContext()) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends a GET for the album with its id and the user id, using "0" when signed out. The reply
     * must hold "music", "data", "data.singer", "otherAlbum", "reviewNum" and "isCollect"; a
     * missing key throws JSONException, and onNext returns with the adapter untouched.
     */
    private void loadData() {
        //获取专辑详情信息
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/album/albumid", RequestMethod.GET);
        request.add("albumId", albumBean.getAlbumId());
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(getContext()));
        } else {

            request.add("userId", "0");
        }
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // Logs the whole response body at error level.
                Log.e("str", response.get());
                Gson gson = new Gson();
                try {
                    AlumList alumList = new AlumList();
                    JSONObject jSON = new JSONObject(response.get());
                    ArrayList<MusicEntity> musicEntityList = gson.fromJson(jSON.getJSONArray("music").toString(), new TypeToken<List<MusicEntity>>() {
                    }.getType());
                    // This local album shadows the field; the field keeps the album from the
                    // arguments, which the header share button still uses for its image.
                    AlbumBean albumBean = gson.fromJson(jSON.getJSONObject("data").toString(), new TypeToken<AlbumBean>() {
                    }.getType());
                    List<AlbumBean> albumBeanList = gson.fromJson(jSON.getJSONArray("otherAlbum").toString(), new TypeToken<List<AlbumBean>>() {
                    }.getType());
                    SingerBean singerBean = gson.fromJson(jSON.getJSONObject("data").getJSONObject("singer").toString(), new TypeToken<SingerBean>() {
                    }.getType());


                    alumList.setReview(jSON.getString("reviewNum"));
                    dis_count = jSON.getString("reviewNum");

                    alumList.setIsCollect(jSON.getString("isCollect"));
                    // Only a value of 1 marks the album as collected, and the flag is set only to
                    // true here.
                    if (Integer.parseInt(jSON.getString("isCollect")) == 1) {
                        isCollectAlbum = true;
                    }
                    // Attaches the singer so the header name and the jump to the singer page can
                    // read it from albumTemp.
                    albumBean.setSingerBean(singerBean);
                    alumList.setAlbumBean(albumBean);
                    alumList.setMusicEntityList(musicEntityList);
                    alumList.setAlbumBeanList(albumBeanList);
                    // The parsed lists replace the fields, so the click handlers read the same
                    // objects the adapter now shows.
                    musicList = musicEntityList;
                    albumTemp = albumBean;
                    albumBeans = albumBeanList;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // A malformed answer returns from the catch above, so the header and footer are
                // built only from a parsed answer.
                singerDetailAdapter.setNewData(musicList);
                iniHeadView();
                initFooterView();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
            }

            @Override
            public void onCompleted() {
                // Runs after onNext and ends the spinner and any pull-to-refresh in progress.
                super.onCompleted();
                progressBar.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Builds the header from albumTemp, isCollectAlbum and dis_count, so it must run after the
     * response has set them. The view is added to the adapter only at the end, once every listener
     * is wired.
     */
    private void iniHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.headder_album_detail, mRecyclerView, false);
        ImageView bar_back = headView.findViewById(R.id.bar_back);
        final TextView bar_text = headView.findViewById(R.id.bar_text);
        ImageView album_head = headView.findViewById(R.id.album_head);
        TextView album_tittle = headView.findViewById(R.id.album_tittle);
        final TextView album_yuedui = headView.findViewById(R.id.album_yuedui);

        final TextView album_day = headView.findViewById(R.id.album_day);
        final TextView tv_like = headView.findViewById(R.id.recommend_green_like);
        final TextView tv_dis_count = headView.findViewById(R.id.recommend_green_discuss);
        ImageView iv_share = headView.findViewById(R.id.recommend_green_share);
        ImageView iv_rest = headView.findViewById(R.id.recommend_reset);
        final TextView album_message = headView.findViewById(R.id.album_message);
        final TextView album_open = headView.findViewById(R.id.album_open);

        bar_text.setText(getResources().getString(R.string.string_search_album));

        album_tittle.setText(albumTemp.getAlbumName());
        album_yuedui.setText(albumTemp.getSingerBean().getSingerName());
        // Release time is converted only when longer than 8 characters; a shorter value leaves the
        // date text as the layout defines it.
        if (albumTemp.getReleasesTime().length() > 8) {
            album_day.setText(TimeToDay.strToTime(albumTemp.getReleasesTime()));
        }
        if (isCollectAlbum) {
            tv_like.setSelected(true);
        } else {
            tv_like.setSelected(false);
        }
        // Seeds the counter that postCollect moves up or down after each successful reply.
        liake_count = albumTemp.getCollect();
        tv_like.setText(String.valueOf(albumTemp.getCollect()));
        tv_dis_count.setText(dis_count);
        // A blank description falls back to the album name, so the text view is never left empty
        // by a missing description.
        album_message.setText(StringUtils.isNotBlank(albumTemp.getDesc()) ? albumTemp.getDesc() : albumTemp.getAlbumName());
        Glide.with(getContext()).load("http://oss.media.example/" + albumTemp.getThumb() + "?x-oss-process=style/img_tuijiangedan_fengmian230px")
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.error_music).error(R.mipmap.error_music)).into(album_head);
        // The line count is known only after the text is laid out, so the measurement is posted to
        // run later. For example, 5 lines are clipped to 3 and the toggle stays, while 3 or fewer
        // hide the toggle.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mLine = album_message.getLineCount();
                if (mLine > 3) {
                    album_message.setLines(3);
                } else if (mLine <= 3) {
                    album_open.setVisibility(View.GONE);
                }
            }
        });

        // Pops the fragment and also removes its entry from FragStackManager.
        bar_back.setOnClickListener(v -> {
            AlbumDetailFrag.this.pop();

            FragStackManager.getInstance().pop(AlbumDetailFrag.this);

        });
        // Tapping the singer name posts a jump event carrying the singer parsed into albumTemp.
        album_yuedui.setOnClickListener(v -> {
            RxBus.getInstance().post(new JumpListEvent(albumTemp.getSingerBean(), "album_to_singer"));
        });
        // Opens the discussion screen with the album under "entity" and type "2".
        tv_dis_count.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", albumTemp);
            bundle.putString("type", "2");
            startActivity(new Intent(getActivity(), DisCussActivity.class).putExtras(bundle));

        });
        tv_like.setOnClickListener(v -> {
            // Removing a collect checks sign-in here; adding one relies on postCollect for that
            // check, and the flag is set to true before the request only when signed in.
            if (isCollectAlbum) {
                if (StringLoginModel.getUserId(getContext()) != 0) {
                    isCollectAlbum = false;
                    postCollect(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", tv_like, "2");

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            } else {
                isCollectAlbum = StringLoginModel.getUserId(getContext()) != 0;
                postCollect(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", tv_like, "2");

            }

        });
        // The share content is albumTemp, but the image URL is built from the album passed in the
        // arguments.
        iv_share.setOnClickListener(v -> {
            shareDialog.showDialog(getActivity(), albumTemp,"http://oss.media.example/" + albumBean.getThumb() + "?x-oss-process=style/img_tuijiangedan_fengmian230px");

        });
        // Switches between three lines and the measured full count, and swaps the label to match.
        album_open.setOnClickListener(v -> {
            if (isOpen) {
                album_message.setLines(3);
                album_open.setText(R.string.string_open);
                isOpen = false;
            } else {
                album_message.setLines(mLine);
                album_open.setText(R.string.string_close);
                isOpen = true;
            }
        });
        // Play-all button: the same data prompt as a row tap, but every path that plays starts the
        // whole album.
        iv_rest.setOnClickListener(v -> {
            if (getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1) == 0) {
                if (MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                    if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("流量提示").setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        playMusicList(iv_rest);
                                    }
                                })
                                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialog.dismiss();

                                    }
                                });
                        builder.create().show();
                    } else {
                        playMusicList(iv_rest);
                    }
                } else {
                    playMusicList(iv_rest);
                }
            } else {
                playMusicList(iv_rest);
            }
        });
        // Added last, after every listener above is set, so the header arrives on screen fully
        // wired.
        singerDetailAdapter.addHeaderView(headView);

    }

    /**
     * Plays the whole album from its first track; an empty musicList plays nothing, since
     * index 0 is read before the loop.
     */
    private void playMusicList(ImageView iv_rest) {
        if (musicList.isEmpty()) {
            return;
        }

        // The animation event uses position 1 and the first track's id, with the play-all button
        // as the source view.
        RxBus.getInstance().post(new AnimationEvent(iv_rest, 1, musicList.get(0).getMusicId() + "", "musci_lisg"));
        // Announces the whole album as the new play list before playback starts.
        RxBus.getInstance().post(new AddHomeDialogListEvent(musicList, "list"));

        playSongList.clear();
        // Builds each SongInfo with the same URL, cover and avatar rules as playMusicSingle, but
        // sets no download URL.
        for (int i = 0; i < musicList.size(); i++) {

            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(musicList.get(i).getMusicId() + "");
            songInfo.setArtist(musicList.get(i).getSingerName());
            songInfo.setSongName(musicList.get(i).getMusicName());
            if (musicList.get(i).isColle()) {
                songInfo.setFavorites(1);
            } else {
                songInfo.setFavorites(0);
            }
            if (musicList.get(i).getMusicFile().startsWith("http") && (!musicList.get(i).getMusicFile().endsWith("null"))) {
                songInfo.setSongUrl(musicList.get(i).getMusicFile());
            } else if (musicList.get(i).getMusicFile().startsWith("audio")) {
                songInfo.setSongUrl("http://oss.media.example/" + musicList.get(i).getMusicFile());
            }
            if (musicList.get(i).getThbum().startsWith("http")) {
                songInfo.setSongCover(musicList.get(i).getThbum());
            } else if (musicList.get(i).getThbum().startsWith("images")) {
                songInfo.setSongCover("http://oss.media.example/" + musicList.get(i).getThbum());
            }
            if (musicList.get(i).getAvatar().startsWith("http")) {
                songInfo.setArtistId(musicList.get(i).getAvatar());
            } else if (musicList.get(i).getAvatar().startsWith("images")) {
                songInfo.setArtistId("http://oss.media.example/" + musicList.get(i).getAvatar());
            }

            playSongList.add(songInfo);
        }
        // Hands the full list to the player starting at index 0; the redraw below refreshes the
        // play state of every row.
        MusicManager.get().playMusic(playSongList, 0);
        singerDetailAdapter.notifyDataSetChanged();
    }

    //专辑的收藏点赞
    private void postCollect(String url, final TextView tv_like, String type) {
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("albumId", albumTemp.getAlbumId());
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {

                    Log.e("post", response.get());
                    try {
                        JSONObject jSON = new JSONObject(response.get());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jSON.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // parseInt on "code" expects numeric text; any code other than 1 leaves
                        // the counter and icon as they were.
                        int code = Integer.parseInt(jSON.getString("code"));
                        if (code == 1) {
                            if (isCollectAlbum) {
                                liake_count += 1;
                                tv_like.setText(liake_count + "");
                                tv_like.setSelected(true);
                            } else {

                                liake_count -= 1;
                                tv_like.setText(liake_count + "");
                                tv_like.setSelected(false);

                            }
                        }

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

    /**
     * Posts a track collect change with the user id, the type and the music id; the reply is only
     * shown as a toast, since the row state was already changed by the caller.
     */
    private void postCollectItem(String url, final View tv_item_album_like, String type, String musicId) {
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    try {
                        JSONObject jSON = new JSONObject(response.get());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), jSON.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        Integer.parseInt(jSON.getString("code"));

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

    /**
     * With no other albums the page has no footer. Otherwise it nests a list of those albums, and
     * tapping one posts a jump event with that album.
     */
    private void initFooterView() {
        if (albumBeans == null || albumBeans.isEmpty()) {

            return;
        }
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_album_detail, mRecyclerView, false);
        TextView textView = footView.findViewById(R.id.album_introduce);
        textView.setText(getResources().getString(R.string.string_more_music));
        RecyclerView recyclerView = footView.findViewById(R.id.rv_album_hor);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        BottomAlbumAdapter bottomAlbumAdapter = new BottomAlbumAdapter(R.layout.item_new_album, albumBeans);
        recyclerView.setAdapter(bottomAlbumAdapter);
        bottomAlbumAdapter.setOnItemClickListener((adapter, view, position) -> RxBus.getInstance().post(new JumpListEvent(albumBeans.get(position), "album_to_album_list")));
        singerDetailAdapter.addFooterView(footView);
    }

    /**
     * For request codes 104 and 105 with an OK result, data and a non-negative row, it redraws
     * that one row with payload 1. The +1 steps over the header, so row 2 maps to adapter item 3,
     * and posting defers the redraw to a later pass of the main message loop.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 104 && resultCode == RESULT_OK && data != null && lateclick_position >= 0) {

            new Handler().post(() -> singerDetailAdapter.notifyItemChanged(lateclick_position + 1, 1));

        }
        if (requestCode == 105 && resultCode == RESULT_OK && data != null && lateclick_position >= 0) {

            new Handler().post(() -> singerDetailAdapter.notifyItemChanged(lateclick_position + 1, 1));

        }

    }

    /**
     * Every playback change rebinds all rows, since any row may gain or lose the playing state.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion() {
        singerDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPlayerStop() {
        singerDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Player errors and loading state get no handling on this page.
     */
    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onAsyncLoading(boolean isLoading) {

    }



    /**
     * On an io thread, stores one offline record for the song, then delivers nothing to the empty
     * subscriber.
     */
    private void insertOutLineData(SongInfo songInfo) {
        Observable<OutLineSongInfoModel> observable = Observable.create(subscriber -> {
            OutLineSongInfoModel outLineSongInfoModel = new OutLineSongInfoModel();
            List<OutLineSongInfoModel> models = SQLite.select().from(OutLineSongInfoModel.class).queryList();
            if (models != null) {
                // Deletes any stored record with the same song id before saving, so the table
                // keeps one record per song; this runs whenever the select returns a list.
                SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(songInfo.getSongId())).queryList();

            }
                    outLineSongInfoModel.artist = songInfo.getArtist();
                    outLineSongInfoModel.songId = songInfo.getSongId();
                    outLineSongInfoModel.lrcUrl = songInfo.getDownloadUrl();

                    outLineSongInfoModel.songCover = songInfo.getSongCover();
                    outLineSongInfoModel.songName = songInfo.getSongName();
                    outLineSongInfoModel.songUrl = songInfo.getSongUrl();

                    // A favorites value of 0 stores not collected, and any other value stores
                    // collected.
                    if (songInfo.getFavorites() == 0) {
                        outLineSongInfoModel.isCollect = false;
                    } else {
                        outLineSongInfoModel.isCollect = true;
                    }

                    outLineSongInfoModel.save();

        });
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineSongInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OutLineSongInfoModel model) {
                    }
                });

    }

    /**
     * Undoes both registrations made after the enter animation, so neither player callbacks nor
     * bus events reach this page after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicManager.get().removePlayerEventListener(this);
        if(!updateCollect.isUnsubscribed()){
            updateCollect.unsubscribe();
        }
    }
}
