/*
 * Runs the app's main screen: a four-page ViewPager with a bottom tab bar, a mini player disc, and
 * a slide-up full player with lyrics, seek bar and play controls. Playback goes through
 * MusicManager, and this activity listens to its player events and to NoHttp lyric downloads,
 * keeping mMusicEntity, mMusicList and several flags in step with what plays. Other screens drive
 * it through RxBus events that initRxbus subscribes to and onDestroy releases. Song details and
 * share-link targets come from HTTP requests parsed with org.json and Gson, and played songs are
 * copied to a DBFlow table so the player can be redrawn offline.
 */
package com.jalravio.fashionear.new_activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SingerListEntity;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.entity.TJBEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.ChangeItemEvent;
import com.jalravio.fashionear.event.ChangePlayModeEvent;
import com.jalravio.fashionear.event.ClearDataEvent;
import com.jalravio.fashionear.event.ConnectModeEvent;
import com.jalravio.fashionear.event.FmPlayEvent;
import com.jalravio.fashionear.event.GetWebDataEvent;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.FragmentAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.new_frag.ContainerFrag;
import com.jalravio.fashionear.new_frag.ContainerMineFrag;
import com.jalravio.fashionear.new_frag.ContainerTjbFrag;
import com.jalravio.fashionear.new_frag.FmFrag;
import com.jalravio.fashionear.new_frag.FragStackManager;
import com.jalravio.fashionear.utils.GsonBinder;
import com.jalravio.fashionear.utils.MyGlideUrl;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.view.PlayListDialog;
import com.jalravio.fashionear.view.PlayerLayout;
import com.jalravio.fashionear.view.ProgressBarView;
import com.jalravio.fashionear.view.ShoppingCartAnimationView;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.cache.CacheUtils;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.notification.NotificationCreater;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.wcy.lrcview.LrcView;
import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends SupportActivity implements DownloadListener, OnPlayerEventListener {
    @Bind(R.id.tab_home)
    LinearLayout tab_home;
    @Bind(R.id.tab_fm)
    LinearLayout tab_fm;
    @Bind(R.id.tab_mine)
    LinearLayout tab_mine;
    @Bind(R.id.tab_tjb)
    LinearLayout tab_tjb;
    @Bind(R.id.play_bottoms)
    RelativeLayout getRl_home;
    @Bind(R.id.ic_tab_home)
    ImageView ic_tab_home;
    @Bind(R.id.ic_tab_fm)
    ImageView ic_tab_fm;
    @Bind(R.id.continer)
    ViewPager mViewPager;
    /**
     * Pages in ViewPager order: index 0 ContainerFrag, 1 FmFrag, 2 ContainerMineFrag, 3
     * ContainerTjbFrag; the tab listeners and setTextStyle rely on these indexes.
     */
    private ArrayList<Fragment> mTabFragments = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * Time in ms of the last back press that showed the exit toast; onKeyDown finishes the
     * activity when the next press comes within 2000 ms of it.
     */
    private long mFirstTime;
    private FmFrag mFmFrag;
    private ContainerMineFrag mContainerMineFrag;
    private ContainerFrag mContainerFrag;
    @Bind(R.id.ic_tab_mine)
    ImageView ic_tab_mine;
    @Bind(R.id.rl_home)
    RelativeLayout rl_home;
    @Bind(R.id.home_circle_img)
    CircleImageView circleImageView;
    @Bind(R.id.ic_tab_tjb)
    ImageView ic_tab_tjb;
    @Bind(R.id.tv_tab_fm)
    TextView tv_fm;
    @Bind(R.id.tv_tab_home)
    TextView tv_home;
    @Bind(R.id.tv_tab_mine)
    TextView tv_mine;
    @Bind(R.id.tv_tab_tjb)
    TextView tv_tjb;
    /**
     * RxBus subscriptions created in initRxbus; onDestroy unsubscribes each one so the bus stops
     * calling into a destroyed activity.
     */
    private Subscription mSubscription;
    private Subscription mChangetSub;
    private Subscription mAddData;
    private Subscription mClearData;
    private Subscription mChangePlayMode;
    private Subscription mUpdateItemCollect;
    private Subscription mGetWebData;
    /**
     * Created in initView and shown by the share button with the current mMusicEntity.
     */
    private ShareDialog mShareDialog;
    private Subscription mConnectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before the init calls below, since each of them reads bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        // initPlayer builds the MusicLibrary before setListener registers this activity through
        // MusicManager.get().
        initPlayer();
        setListener();
        initRxbus();
        initUpdate();
        MobclickAgent.setCheckDevice(false);//调用统计SDK 设置是否检测设备
        MobclickAgent.setDebugMode(true);//根据情况设置是否打开SDK的调试模式
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//普通统计场景
    }

    /**
     * Fetches the server's version record and compares its "version" string with the installed one
     * from MyUtils.getVersion. When they differ and the "is_up" preference in "is_update" is still
     * "no", it shows the update dialog with the server's isRefresh value and stores "yes"; nothing
     * in this class sets it back, so this activity shows the dialog at most once for the stored
     * preferences. Equal versions or a JSON error change nothing.
     */
    private void initUpdate() {
        // The response must carry "version" and "isRefresh" strings; a missing key throws
        // JSONException and skips the check.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/systemVersion/", RequestMethod.GET);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String version = jsonObject.getString("version");
                    String isRefresh = jsonObject.getString("isRefresh");

                    String curVersion = MyUtils.getVersion(HomeActivity.this);
                    // Any string difference counts, not only a newer server version: "1.2" against
                    // "1.3" and "1.3" against "1.2" both open the dialog.
                    if (!curVersion.equals(version)) {
                        Log.e("url", "1");
                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences sharedPreferences = getSharedPreferences("is_update", 0);
                        String is_update = sharedPreferences.getString("is_up", "no");
                        if (is_update.equals("no")) {
                            Log.e("url", "2");
                            MyUtils.showUpdateDialog(HomeActivity.this, isRefresh, version);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("is_up", "yes");
                            // commit() writes synchronously, so the flag is saved before the next
                            // launch reads it.
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subscribes to eight RxBus event types and keeps each Subscription for onDestroy. The
     * handlers read and write shared fields such as mMusicList, mMusicEntity, mIsAddFm and
     * mIsClear, so their effects combine with the button listeners set in setListener.
     */
    private void initRxbus() {
        // AnimationEvent: when the event carries a source view, a ShoppingCartAnimationView is
        // added to the window's decor view and startBeizerAnimation runs it from that view's
        // window position to the mini player disc (circleImageView). Then the "from" string
        // selects how the playing-song info is refreshed.
        mSubscription = RxBus.getInstance().toObservable(AnimationEvent.class).subscribe(animationEvent -> {
            ShoppingCartAnimationView view = new ShoppingCartAnimationView(HomeActivity.this);
            //获取起点控件的位置
            int[] startLoaction = new int[2];
            // Without a source view there is no start point, so only the info refresh below runs.
            if (animationEvent.getV() != null) {
                animationEvent.getV().getLocationInWindow(startLoaction);
                view.setStartPosition(new Point(startLoaction[0], startLoaction[1]));
                // 把动画小球添加到布局中
                ((ViewGroup) HomeActivity.this.getWindow().getDecorView()).addView(view);

                //获取底部唱片图片的位置
                int[] endLoaction = new int[2];
                circleImageView.getLocationInWindow(endLoaction);
                view.setEndPosition(new Point(endLoaction[0], endLoaction[1]));
                view.startBeizerAnimation();
            }

            String from = animationEvent.getFrom();
            // "homefrag_hor": the event's musicid value is first loaded into the disc as an image
            // model, then passed as the music id to initPlayingMusicInfo, which later reloads the
            // disc from the album thumb.
            if (from.equals("homefrag_hor")) {
                String musicid = animationEvent.getMusicid();
                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.error_play);
                options.placeholder(R.mipmap.guangpan);
                options.dontAnimate();

                Glide.with(HomeActivity.this).load(musicid).apply(options).into(circleImageView);
                initPlayingMusicInfo(musicid);

            } else if (from.equals("musci_lisg")) {
                String musicid = animationEvent.getMusicid();
                Log.e("pic", musicid);
                initPlayingMusicInfo(musicid);
            } else if (from.equals("out_line_list")) {
                mOutLineSongInfoModel = animationEvent.getOutLineSongInfoModel();
                mMusicEntity = null;
                iniOutLineData(mOutLineSongInfoModel);
            }
        });
        // ChangeItemEvent always jumps to page 2 (ContainerMineFrag) and refreshes the tab
        // highlight and status bar.
        mChangetSub = RxBus.getInstance().toObservable(ChangeItemEvent.class).subscribe(changeItemEvent -> {
            mViewPager.setCurrentItem(2);
            setTextStyle();
        });
        // AddHomeDialogListEvent rewrites the play list shown in mPlayListDialog; the type string
        // picks the mode. "list" and "fm_list" replace mMusicList with the event's entities in
        // their given order, "item" and "out_line_item" put one song at the front unless it is
        // already present, and "song_info_items" appends converted SongInfo entries. Every type,
        // an unknown one included, ends by clearing mIsClear and pushing mMusicList to the dialog.
        mAddData = RxBus.getInstance().toObservable(AddHomeDialogListEvent.class).subscribe(addHomeDialogListEvent -> {
                    // FmPlayEvent(false) marks the list as not FM content; after clear() and
                    // addAll the list holds exactly the incoming entities, e.g. incoming [A, B]
                    // over old [B, C] gives [A, B].
                    if (addHomeDialogListEvent.getType().equals("list")) {
                        RxBus.getInstance().post(new FmPlayEvent(false));
                        ArrayList<MusicEntity> entityArrayList = new ArrayList<>();
                        for (int i = 0; i < addHomeDialogListEvent.getMusicEntities().size(); i++) {
                            if (mMusicList.contains(addHomeDialogListEvent.getMusicEntities().get(i))) {
                                mMusicList.remove(addHomeDialogListEvent.getMusicEntities().get(i));
                            }
                            entityArrayList.add(addHomeDialogListEvent.getMusicEntities().get(i));
                        }
                        mMusicList.clear();
                        mMusicList.addAll(0, entityArrayList);

                        // The player's stored list is cleared only when the new list has songs, so
                        // an empty event keeps the old player list while savePlayList still
                        // receives the empty mMusicList.
                        if (!entityArrayList.isEmpty()) {
                            PlayerHelper.clearPlayList();
                        }
                        PlayerHelper.savePlayList(mMusicList);
                    } else if (addHomeDialogListEvent.getType().equals("fm_list")) {
                        RxBus.getInstance().post(new FmPlayEvent(true));
                        mMusicListForFm.clear();

                        ArrayList<MusicEntity> entityArrayList = new ArrayList<>();
                        for (int i = 0; i < addHomeDialogListEvent.getMusicEntities().size(); i++) {
                            if (mMusicList.contains(addHomeDialogListEvent.getMusicEntities().get(i))) {
                                mMusicList.remove(addHomeDialogListEvent.getMusicEntities().get(i));
                            }
                            entityArrayList.add(addHomeDialogListEvent.getMusicEntities().get(i));
                        }
                        mIsAddFm = true;
                        mMusicList.clear();
                        mMusicList.addAll(0, entityArrayList);

                        if (!entityArrayList.isEmpty()) {
                            PlayerHelper.clearPlayList();
                        }
                        PlayerHelper.savePlayList(mMusicList);
                    } else if (addHomeDialogListEvent.getType().equals("item")) {
                        RxBus.getInstance().post(new FmPlayEvent(false));
                        if (mIsAddFm) {
                            mMusicList.clear();
                            List<SongInfo> songInfos = new ArrayList<>();

                            // Relies on the player list holding at least one entry whenever
                            // mIsAddFm is set.
                            songInfos.add(MusicManager.get().getPlayList().get(0));
                            MusicManager.get().setPlayList(songInfos);
                            mMusicListForFm.clear();
                            mIsAddFm = false;
                        }

                        // contains() uses MusicEntity equality, so a song already present keeps
                        // its position instead of moving to the front.
                        if (!mMusicList.contains(addHomeDialogListEvent.getMusicEntity())) {
                            mMusicList.add(0, addHomeDialogListEvent.getMusicEntity());
                        }
                        PlayerHelper.savePlayList(mMusicList);
                    } else if (addHomeDialogListEvent.getType().equals("out_line_item")) {

                        MusicEntity entity = new MusicEntity();
                        entity.setMusicId(Integer.parseInt(addHomeDialogListEvent.getLineSongInfoModel().songId));
                        if (addHomeDialogListEvent.getLineSongInfoModel().isCollect) {
                            entity.setColle(true);
                        } else {
                            entity.setColle(false);
                        }
                        entity.setThbum(addHomeDialogListEvent.getLineSongInfoModel().songCover);
                        entity.setMusicName(addHomeDialogListEvent.getLineSongInfoModel().songName);
                        entity.setMusicFile(addHomeDialogListEvent.getLineSongInfoModel().songUrl);
                        entity.setSingerName(addHomeDialogListEvent.getLineSongInfoModel().artist);
                        entity.setMusicLyric(addHomeDialogListEvent.getLineSongInfoModel().lrcUrl);


                        if (!mMusicList.contains(entity)) {
                            mMusicList.add(0, entity);
                        }
                        PlayerHelper.savePlayList(mMusicList);

                    } else if (addHomeDialogListEvent.getType().equals("song_info_items")) {
                        if (addHomeDialogListEvent.getSongInfos() != null) {
                            for (SongInfo songInfo : addHomeDialogListEvent.getSongInfos()) {
                                MusicEntity entity = new MusicEntity();
                                if (songInfo.getFavorites() == 1) {
                                    entity.setColle(true);
                                } else {
                                    entity.setColle(false);
                                }
                                entity.setMusicId(Integer.parseInt(songInfo.getSongId()));
                                entity.setThbum(songInfo.getSongCover());
                                entity.setMusicName(songInfo.getSongName());
                                entity.setMusicFile(songInfo.getSongUrl());
                                entity.setSingerName(songInfo.getArtist());
                                entity.setMusicLyric(songInfo.getDownloadUrl());
                                mMusicList.add(entity);
                            }

                            // After the list is restored, the last played item's details are
                            // fetched with isPlay false, so the player UI is filled without
                            // starting playback.
                            SongInfo songInfo = PlayerHelper.getLastPlayItem();
                            if (songInfo != null) {
                                loadMusicbyId(songInfo.getSongId(), false);
                            }

                        }
                    }

                    mIsClear = false;
                    mPlayListDialog.addData(mMusicList);
                }

        );
        // ClearDataEvent empties the player: both lyric views show the placeholder text, playback
        // and its notification stop, labels and progress reset, the disc shows the default image,
        // and mMusicList and the stored player list are cleared. Setting mIsClear makes the play,
        // previous and next buttons do nothing until an AddHomeDialogListEvent clears it.
        mClearData = RxBus.getInstance().toObservable(ClearDataEvent.class).subscribe(clearDataEvent -> {
            mLrcView.loadLrc("暂无歌词");
            if (mPopLrcView != null) {
                mPopLrcView.loadLrc("暂无歌词");
            }
            try {
                MusicManager.get().stopMusic();
                // Any exception from stopping is ignored so the view reset below still runs.
                MusicManager.get().stopNotification();
            } catch (Exception e) {
            }
            tv_name.setText("");
            tv_singer.setText("");

            // Both formatters read the stopped player and return an empty string when it reports
            // -1.
            tv_now_time.setText(getCurrtimeSateString());
            tv_total_time.setText(getDurationSateString());
            mProgressBarView.setProgress(0);
            RequestOptions options = new RequestOptions().dontAnimate();
            iv_start_paly.setImageResource(R.mipmap.play_while);
            Glide.with(getApplicationContext()).load(R.mipmap.guangpan).into(iv_album);
            mMusicList.clear();
            PlayerHelper.clearPlayList();
            mIsClear = true;
        });
        // Redraws the mode button from the stored preference: 3 shows icon_model_list, 2
        // icon_model_random, 1 icon_model_one; any other value leaves the icon as it is.
        mChangePlayMode = RxBus.getInstance().toObservable(ChangePlayModeEvent.class).subscribe(changePlayModeEvent -> {
            if (getPlayMode() == 3) {
                Glide.with(HomeActivity.this).load(R.mipmap.icon_model_list).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
            } else if (getPlayMode() == 2) {
                Glide.with(HomeActivity.this).load(R.mipmap.icon_model_random).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
            } else if (getPlayMode() == 1) {
                Glide.with(HomeActivity.this).load(R.mipmap.icon_model_one).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
            }
        });
        // Syncs a like change made here or on another screen. Nothing changes when no song is
        // playing or mMusicEntity is null, and in that case the list entries are skipped as well.
        // Ids are compared as strings, e.g. event id "42" matches musicId 42 through 42 + "".
        mUpdateItemCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class).subscribe(upadteHomeCollectEvent -> {
            if (MusicManager.get().getCurrPlayingMusic() == null || mMusicEntity == null) {
                return;
            }
            // Matches when the event id equals either the playing SongInfo id or the shown
            // entity's id.
            if (MusicManager.get().getCurrPlayingMusic().getSongId().equals(upadteHomeCollectEvent.getId()) || upadteHomeCollectEvent.getId().equals(mMusicEntity.getMusicId() + "")) {
                mMusicEntity.setColle(upadteHomeCollectEvent.isCollect());
                iv_like.setSelected(upadteHomeCollectEvent.isCollect());
            }
            if (mMusicList != null) {
                for (int i = 0; i < mMusicList.size(); i++) {
                    MusicEntity entity = mMusicList.get(i);
                    if (entity != null) {
                        if (upadteHomeCollectEvent.getId().equals(entity.getMusicId() + "")) {
                            entity.setColle(upadteHomeCollectEvent.isCollect());
                        }
                    }
                }
            }
        });
        // GetWebDataEvent routes a target id by type: "1" song list, "2" recommend item, "3"
        // singer, "4" album, "5" a single song to play, "6" album list via JumpListEvent, "7" page
        // 3 plus "tjb_to_list". routeWebData applies the same table to the launch intent; a null
        // type is ignored.
        mGetWebData = RxBus.getInstance().toObservable(GetWebDataEvent.class).subscribe(webDataEvent -> {
            if (webDataEvent.getType() != null) {
                if (webDataEvent.getType().equals("1")) {
                    loadTJGDData(webDataEvent.getId());
                } else if (webDataEvent.getType().equals("2")) {
                    laodWebTJB(webDataEvent.getId());
                } else if (webDataEvent.getType().equals("3")) {
                    loadWebSingerData(webDataEvent.getId());
                } else if (webDataEvent.getType().equals("4")) {
                    loadWebAlbumDetail(webDataEvent.getId());
                } else if (webDataEvent.getType().equals("5")) {
                    // Mobile-data guard: the "isWifi" int in preferences "isWIfi" defaults to 1,
                    // and only a stored 0 while connected over mobile data shows the warning.
                    // Continuing stores 1 so later plays skip the prompt, posts
                    // UpdateConnectEvent, then loads and plays; the other button stops any current
                    // playback and plays nothing.
                    SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
                    int isWifi = sharedPreferences.getInt("isWifi", 1);
                    if (isWifi == 0 && MyUtils.isNetworkConnected(getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                            builder.setTitle("流量提示")
                                    .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        SharedPreferences.Editor editor = getSharedPreferences("isWIfi", 0).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        loadMusicbyId(webDataEvent.getId(), true);
                                    })
                                    .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialogInterface.dismiss();
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            loadMusicbyId(webDataEvent.getId(), true);
                        }
                    } else {
                        loadMusicbyId(webDataEvent.getId(), true);
                    }
                } else if (webDataEvent.getType().equals("6")) {
                    // "6" needs no request: the id itself goes to the album list page.
                    RxBus.getInstance().post(new JumpListEvent(webDataEvent.getId(), "home_to_album_list"));
                } else if (webDataEvent.getType().equals("7")) {
                    mViewPager.setCurrentItem(3);
                    setTextStyle();
                    RxBus.getInstance().post(new JumpListEvent("tjb_to_list"));
                }
            }


        });
        // ConnectModeEvent warns with a toast and a dialog whenever the device is connected over
        // mobile data, whatever the stored "isWifi" value; the continue button only closes the
        // dialog, the other one stops playback.
        mConnectMode = RxBus.getInstance().toObservable(ConnectModeEvent.class).subscribe(connectModeEvent -> {
            if (MyUtils.isNetworkConnected(getApplicationContext()) && NetWorkUtils.isMobileConnected(getApplicationContext())) {
                Toast.makeText(HomeActivity.this, "您现在用流量播放音乐", Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("流量提示")
                        .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                        .setPositiveButton("继续播放", (dialogInterface, i) -> {
                        })
                        .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                            if (MusicManager.isPlaying()) {
                                MusicManager.get().stopMusic();
                            }
                            dialogInterface.dismiss();
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Fetches one album by id and opens its detail through JumpListEvent "home_to_album_detail".
     * The "data" object is parsed into AlbumBean; a JSONException is only printed, so nothing
     * opens.
     */
    private void loadWebAlbumDetail(String albumid) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/album/albumid", RequestMethod.GET);
        request.add("albumId", albumid);
        // userId is sent as the numeric id when logged in and as the string "0" otherwise.
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(HomeActivity.this));
        } else {
            request.add("userId", "0");
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    AlbumBean albumBean = gson.fromJson(jsonObject1.toString(), new TypeToken<AlbumBean>() {
                    }.getType());
                    RxBus.getInstance().post(new JumpListEvent(albumBean, "home_to_album_detail"));

                } catch (JSONException e) {
                    e.printStackTrace();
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
            }
        });
    }

    /**
     * POSTs the singer id, parses the whole body into SingerListEntity and posts its data.singer
     * with "to_singer_detail" so the singer detail page opens. Guests send userId "0".
     */
    private void loadWebSingerData(String singerid) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/singer/singerid", RequestMethod.POST);
        request.add("singerId", singerid);
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(HomeActivity.this));
        } else {
            request.add("userId", "0");
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Gson gson = new Gson();
                SingerListEntity singerListEntity = gson.fromJson(response.get(), new TypeToken<SingerListEntity>() {
                }.getType());
                SingerBean singer = singerListEntity.getData().getSinger();
                RxBus.getInstance().post(new JumpListEvent(singer, "to_singer_detail"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Sends StringLoginModel.getUserId as it is, so a guest sends the number 0. Copies the "top"
     * entry of the TJBEntity response field by field into a RecommendEntity, switches to page 3
     * and posts "tjb_to_beforetjh" so that page shows it.
     */
    private void laodWebTJB(String id) {
        StringRequest request = new StringRequest(AppConstant.SERVER + "/chaoerAppTest/recommend/recommendid", RequestMethod.GET);
        request.add("id", id);
        request.add("userId", StringLoginModel.getUserId(this));
        RxNoHttp.request(HomeActivity.this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                Gson gson = new Gson();
                TJBEntity tjbEntity = gson.fromJson(response.get(), new TypeToken<TJBEntity>() {
                }.getType());
                TJBEntity.DataBean.TopBean entityTop = tjbEntity.getData().getTop();
                RecommendEntity recommendEntity = new RecommendEntity();
                recommendEntity.setRecommendId(entityTop.getRecommendId());
                recommendEntity.setSingerId(entityTop.getSingerId());
                recommendEntity.setReason(entityTop.getReason());
                recommendEntity.setRecommendTime(entityTop.getRecommendTime());
                recommendEntity.setRecommendTitle(entityTop.getRecommendTitle());
                recommendEntity.setRecommendOrder(entityTop.getRecommendOrder());
                recommendEntity.setRecommendImage(entityTop.getRecommendImage());
                recommendEntity.setIsTop(entityTop.isIsTop());
                mViewPager.setCurrentItem(3);
                setTextStyle();
                RxBus.getInstance().post(new JumpListEvent(recommendEntity, "tjb_to_beforetjh"));

            }
        });
    }

    /**
     * Loads a song list by id with CacheMode.ONLY_REQUEST_NETWORK, so NoHttp's cache is not
     * consulted, and posts the result as a SongList with "homefrag_tjgd".
     */
    private void loadTJGDData(String id) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/songlist/songlistid", RequestMethod.GET);
        request.add("songlistId", id);
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(HomeActivity.this));
        } else {
            request.add("userId", "0");
        }
        request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(String.class, new GsonBinder());
                Gson gson = gsonBuilder.create();
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Only the "songlist" object is parsed, with a plain Gson instance.
                    JSONObject object = jsonObject.getJSONObject("songlist");
                    Gson gson1 = new Gson();
                    SongList songList = gson1.fromJson(object.toString(), SongList.class);
                    RxBus.getInstance().post(new JumpListEvent(songList, "homefrag_tjgd"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Offline redraw of the player from a stored DBFlow row: the cover goes to the disc, album
     * image and blurred background through MyGlideUrl, the like state comes from isCollect, and
     * lyrics are read from the locally saved "<songId>.lrc". initPop must run before the lyric
     * loads because it replaces mPopLrcView; posting mRunnable starts the 300 ms lyric and
     * progress tick.
     */
    private void iniOutLineData(OutLineSongInfoModel lineSongInfoModel) {
        Glide.with(HomeActivity.this).load(new MyGlideUrl(lineSongInfoModel.songCover)).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.guangpan).error(R.mipmap.error_play)).into(circleImageView);
        if (lineSongInfoModel.isCollect) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
        initPop();
        // Same path as fileIsExists and DownLoadLrc use: storage directory + "/fashionear/Irc/" +
        // songId + ".lrc".
        mLrcView.loadLrc(getLrcText(CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/" + lineSongInfoModel.songId + ".lrc"));
        if (mPopLrcView != null) {
            mPopLrcView.loadLrc(getLrcText(CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/" + lineSongInfoModel.songId + ".lrc"));
        }
        mHandler.post(mRunnable);

        tv_name.setText(lineSongInfoModel.songName);
        tv_singer.setText(lineSongInfoModel.artist);

        // The cover is shown as a circle-cropped album image and as a 125-radius blur with a 1000
        // ms cross-fade behind the player.
        Glide.with(getApplicationContext()).load(new MyGlideUrl(lineSongInfoModel.songCover)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CropCircleTransformation()).error(R.mipmap.guangpan)).into(iv_album);
        Glide.with(getApplicationContext()).load(new MyGlideUrl(lineSongInfoModel.songCover)).apply(RequestOptions.bitmapTransform(new BlurTransformation(125)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(iv_gaosi_bg);
    }

    /**
     * Fetches full details for a music id (guests send userId "0") and redraws the player. The
     * "data" object gives the MusicEntity, with the singer avatar and name and the album thumb
     * copied in from nested objects, and "isCollect" equal to 1 marks it collected. The result
     * becomes mMusicEntity, which the like, share, comment and popup code all read.
     */
    private void initPlayingMusicInfo(String musicid) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/music/musicid", RequestMethod.POST);
        request.add("musicId", musicid);
        if (isLogin()) {
            request.add("userId", StringLoginModel.getUserId(this));
        } else {
            request.add("userId", "0");
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("musicinfo", response.get());
                String url = null;
                try {
                    JSONObject object = new JSONObject(response.get());
                    Gson gson = new Gson();
                    MusicEntity musicEntity = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<MusicEntity>() {
                    }.getType());
                    // The nested "singer" and "album" objects must exist; a missing one throws
                    // JSONException, leaving mMusicEntity and the views untouched except for the
                    // disc load after the catch.
                    musicEntity.setAvatar(object.getJSONObject("data").getJSONObject("singer").getString("avatar"));
                    musicEntity.setSingerName(object.getJSONObject("data").getJSONObject("singer").getString("singerName"));
                    musicEntity.setThunm(object.getJSONObject("data").getJSONObject("album").getString("thumb"));
                    url = musicEntity.getThunm();
                    // isCollect arrives as a string; parseInt turns "1" into 1, and any other
                    // number leaves the value Gson parsed.
                    if (Integer.parseInt(object.getString("isCollect")) == 1) {
                        musicEntity.setColle(true);
                    }
                    mMusicEntity = musicEntity;

                    if (musicEntity.isColle()) {
                        iv_like.setSelected(true);
                    } else {
                        iv_like.setSelected(false);
                    }
                    // initPop needs mMusicEntity already set, because it picks the popup
                    // background from its avatar.
                    initPop();

                    // Lyrics order: a cached "<musicId>.lrc" wins; otherwise a non-empty lyric
                    // path is downloaded and onFinish loads it; with neither, the placeholder text
                    // is shown. E.g. musicId 42 looks for fashionear/Irc/42.lrc.
                    if (!fileIsExists(musicEntity.getMusicId() + ".lrc")) {

                        if (musicEntity.getMusicLyric() != null && !musicEntity.getMusicLyric().isEmpty()) {
                            DownLoadLrc(musicEntity.getMusicLyric(), musicEntity.getMusicId() + "");
                        } else {
                            mLrcView.loadLrc("暂无歌词");
                            if (mPopLrcView != null) {
                                mPopLrcView.loadLrc("暂无歌词");
                            }
                            mHandler.post(mRunnable);
                        }
                    } else {

                        mLrcView.loadLrc(getLrcText(CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/" + musicEntity.getMusicId() + ".lrc"));
                        if (mPopLrcView != null) {
                            mPopLrcView.loadLrc(getLrcText(CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/" + musicEntity.getMusicId() + ".lrc"));
                        }
                        mHandler.post(mRunnable);

                    }

                    tv_name.setText(musicEntity.getMusicName());
                    tv_singer.setText(musicEntity.getSingerName());

                    // Both album images append the same query string to the thumb URL; the
                    // background version adds a 150-radius blur and a 1000 ms cross-fade.
                    Glide.with(getApplicationContext()).load(musicEntity.getThunm() + "?x-oss-process=style/img_tuijiangedan_fengmian_danqu150px").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CropCircleTransformation()).error(R.mipmap.guangpan)).into(iv_album);
                    Glide.with(getApplicationContext()).load(musicEntity.getThunm() + "?x-oss-process=style/img_tuijiangedan_fengmian_danqu150px").apply(RequestOptions.bitmapTransform(new BlurTransformation(150)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(iv_gaosi_bg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try so the disc is redrawn even when parsing fails; url is still
                // null then if the failure came before the thumb was read.
                Glide.with(HomeActivity.this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().placeholder(R.mipmap.guangpan).error(R.mipmap.error_play)).into(circleImageView);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }


        });
    }

    /**
     * Formats the player's duration in ms as mm:ss, e.g. 185000 ms → 185 s → "03:05"; -1 gives an
     * empty string. Minutes are not capped, so 3725000 ms gives "62:05".
     */
    public String getDurationSateString() {
        int duration = MusicManager.get().getDuration();
        Log.e("dur", MusicManager.get().getDuration() + "");
        if (duration == -1) {
            return "";
        }
        int minute = duration / 1000 / 60;
        int second = duration / 1000 % 60;
        // %02d pads to two digits, e.g. 5 → "05".
        String minuteStr = String.format("%02d", minute);
        String secondStr = String.format("%02d", second);
        return minuteStr + ":" + secondStr;

    }

    //从文件路径读取歌词文件内容
    private String getLrcText(String fileName) {
        // Reads the whole file into a byte array, then decodes it with the charset readFile
        // detects, or GB2312 when readFile returns null. Any IOException, a missing file included,
        // leaves text null.
        String text=null;
        try {
            InputStream inputStream = new FileInputStream(fileName);
            int ava = inputStream.available();
            byte[] bytes = new byte[ava];
            inputStream.read(bytes);
            inputStream.close();
            String charset;
            if(readFile(fileName)!=null){
                charset=readFile(fileName);
            }else{
                charset="GB2312"; //默认编码GB2312
            }

            text = new String(bytes, charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Detects a lyric file's charset from its first bytes: EF BB followed by BF gives UTF-8, FF FE
     * gives "Unicode" (Java's UTF-16 name that honours the byte-order mark), FE FF gives UTF-16BE,
     * anything else GBK; an EF BB pair without BF keeps US-ASCII. The file is then read line by
     * line with that charset, printed to standard output, and the charset name is returned; an I/O
     * error returns null.
     */
    public String readFile(String filename) {
        try {
            File file = new File(filename);
            FileInputStream bin = new FileInputStream(file);
            // Two reads form a 16-bit value, e.g. bytes 0xFF 0xFE → (0xFF << 8) + 0xFE = 0xFFFE.
            // An empty file reads -1 twice, giving -257, which falls to GBK.
            int p = (bin.read() << 8) + bin.read();
            String charset = "US-ASCII";
            switch (p) {
                case 0xefbb:
                    // UTF-8 only when the third BOM byte follows
                    if (bin.read() == 0xbf) {
                        charset = "UTF-8";
                    }
                    break;
                case 0xfffe:
                    charset = "Unicode";
                    break;
                case 0xfeff:
                    charset = "UTF-16BE";
                    break;
                default:
                    charset = "GBK";
            }
            bin.close();
            // The second stream reads from the start of the file with the chosen charset; its
            // lines are only printed, and only the charset name is returned.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
            BufferedReader br = new BufferedReader(reader);
            String str;
            while ((str = br.readLine()) != null) {
                System.out.print(str);
            }
            reader.close();
            return charset;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the given file name exists in fashionear/Irc under the music library's storage
     * directory; any exception while checking counts as absent.
     */
    public boolean fileIsExists(String fileName) {
        try {
            File f = new File(CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/" + fileName);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * mDownloadRequest holds the latest lyric download; mDownloadQueue runs them with this
     * activity as listener.
     */
    private DownloadRequest mDownloadRequest;
    private DownloadQueue mDownloadQueue = NoHttp.newDownloadQueue();

    /**
     * Queues a download of the lyric path joined to a fixed base URL, saved as "<musicId>.lrc" in
     * the folder fileIsExists checks, so the next play of that song reads it from disk.
     */
    private void DownLoadLrc(String musicLyric, String musicId) {
        mDownloadRequest = NoHttp.createDownloadRequest("http://oss.cdn.example/" + musicLyric,
                RequestMethod.GET,
                CacheUtils.getStorageDirectoryPath() + "/fashionear/Irc/", // 文件保存的文件夹
                musicId + ".lrc", // 确定保存的文件名
                true,
                true);
        // what = 2 tags these requests; onFinish ignores it and loads whichever file path it
        // receives.
        mDownloadQueue.add(2, mDownloadRequest, this);
    }

    /**
     * Releases what the activity started: view bindings, the pending tick, all eight RxBus
     * subscriptions, then the player listener and a MusicManager reset, whose errors are ignored.
     * Every subscription field is set by initRxbus during onCreate, so none is null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // removeCallbacks drops every queued post of mRunnable; the runnable reschedules itself,
        // so without this it would keep touching views after destroy.
        mHandler.removeCallbacks(mRunnable);

        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!mChangetSub.isUnsubscribed()) {
            mChangetSub.unsubscribe();
        }
        if (!mAddData.isUnsubscribed()) {
            mAddData.unsubscribe();
        }

        if (!mClearData.isUnsubscribed()) {
            mClearData.unsubscribe();
        }
        if (!mChangePlayMode.isUnsubscribed()) {
            mChangePlayMode.unsubscribe();
        }
        if (!mUpdateItemCollect.isUnsubscribed()) {
            mUpdateItemCollect.unsubscribe();
        }
        if (!mGetWebData.isUnsubscribed()) {
            mGetWebData.unsubscribe();
        }
        if (!mConnectMode.isUnsubscribed()) {
            mConnectMode.unsubscribe();
        }
        try {
            MusicManager.get().removePlayerEventListener(this);
            MusicManager.get().reset();
        } catch (Exception e) {

        }

    }


    /**
     * Sets up the ring progress (max 100, matching the percentage mRunnable computes), the share
     * dialog, the slide-up full player (starts hidden, slides from rl_home), the play list dialog
     * and the four-page pager with the home tab highlighted.
     */
    private void initView() {
        mProgressBarView.setMax(100);
        mProgressBarView.setCricleProgressColor(getResources().getColor(R.color.color_95bd54));
        mProgressBarView.setRoundWidth(9);
        mShareDialog = new ShareDialog(this);

        mPlayerView = findViewById(R.id.rl_play_activity);
        // PlayerLayout's callback hides the full player and restores the status bar for the
        // current page.
        mPlayerView.setListener(() -> {
            if (mSlideUp != null) {
                mSlideUp.hide();
                setStatusBar();

            }
        });

        // Created once and reused; the AddHomeDialogListEvent handler feeds it through addData.
        if (mPlayListDialog == null) {
            mPlayListDialog = new PlayListDialog();
        }

        mSlideUp = new SlideUpBuilder(mPlayerView)
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .withSlideFromOtherView(rl_home)
                .build();
        ic_tab_home.setSelected(true);
        tv_home.setTextColor(getResources().getColor(R.color.color_95bd54));
        initViewPager();


    }

    private void initViewPager() {
        mFmFrag = new FmFrag();
        mContainerMineFrag = new ContainerMineFrag();
        mContainerFrag = new ContainerFrag();
        mTabFragments.add(mContainerFrag);
        mTabFragments.add(mFmFrag);
        mTabFragments.add(mContainerMineFrag);
        mTabFragments.add(new ContainerTjbFrag());
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mTabFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // A limit of 4 covers the three off-screen pages, so all four stay created while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * Highlights the tab icon and label for the current page and greys the other three, then sets
     * the status bar. Each setCurrentItem in this class is followed by a call here; onPageSelected
     * also calls it for swipes.
     */
    private void setTextStyle() {
        if (mViewPager.getCurrentItem() == 0) {
            ic_tab_home.setSelected(true);
            tv_home.setTextColor(getResources().getColor(R.color.color_95bd54));
            ic_tab_fm.setSelected(false);
            tv_fm.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_tjb.setSelected(false);
            tv_tjb.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_mine.setSelected(false);
            tv_mine.setTextColor(getResources().getColor(R.color.colorRadioButton));

        } else if (mViewPager.getCurrentItem() == 1) {
            ic_tab_fm.setSelected(true);
            tv_fm.setTextColor(getResources().getColor(R.color.color_95bd54));
            ic_tab_home.setSelected(false);
            tv_home.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_tjb.setSelected(false);
            tv_tjb.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_mine.setSelected(false);
            tv_mine.setTextColor(getResources().getColor(R.color.colorRadioButton));

        } else if (mViewPager.getCurrentItem() == 2) {
            ic_tab_mine.setSelected(true);
            tv_mine.setTextColor(getResources().getColor(R.color.color_95bd54));
            ic_tab_home.setSelected(false);
            tv_home.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_fm.setSelected(false);
            tv_fm.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_tjb.setSelected(false);
            tv_tjb.setTextColor(getResources().getColor(R.color.colorRadioButton));

        } else if (mViewPager.getCurrentItem() == 3) {
            ic_tab_tjb.setSelected(true);
            tv_tjb.setTextColor(getResources().getColor(R.color.color_95bd54));
            ic_tab_home.setSelected(false);
            tv_home.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_fm.setSelected(false);
            tv_fm.setTextColor(getResources().getColor(R.color.colorRadioButton));
            ic_tab_mine.setSelected(false);
            tv_mine.setTextColor(getResources().getColor(R.color.colorRadioButton));
        }
        // Page 0 gets a translucent status bar and every other page an opaque one; page 2 also
        // calls resetStatusBar.
        boolean isTranslucent = mViewPager.getCurrentItem() == 0;
        FragStackManager.getInstance().setTranslucent(isTranslucent)
                .setStatusBar(this);

        if (mViewPager.getCurrentItem() == 2) {
            FragStackManager.getInstance().resetStatusBar();
        }
    }


    /**
     * Wires the player and tab controls. Play, previous and next share one pattern: nothing
     * happens after a ClearDataEvent (mIsClear), and a mobile-data prompt may come before the
     * action.
     */
    private void setListener() {
        iv_share.setOnClickListener(v -> {
            if (mMusicEntity != null) {
                mShareDialog.showDialog(HomeActivity.this, mMusicEntity);

            }
        });
        // Touching the lyric view consumes the event and opens the full-screen lyric popup;
        // showPop does nothing until initPop has built it.
        mLrcView.setOnTouchListener((v, event) -> {
            showPop();
            return true;
        });

        iv_album.setOnClickListener(v -> {
            showPop();
        });

        // Registers this activity for MusicManager callbacks; onDestroy removes it.
        MusicManager.get().addPlayerEventListener(this);

        // Like flips the local state and icon, posts to the add or delete collect endpoint with
        // type "1", and posts UpadteHomeCollectEvent, which this activity also receives to update
        // matching list entries. It needs both mMusicEntity and a playing song; postCollectItem
        // sends guests to LoginActivity.
        iv_like.setOnClickListener(v -> {
            if (mMusicEntity != null) {
                if (MusicManager.get().getCurrPlayingMusic() != null) {

                    if (mMusicEntity.isColle()) {
                        postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", "1", mMusicEntity.getMusicId() + "");
                        RxBus.getInstance().post(new UpadteHomeCollectEvent(false, MusicManager.get().getCurrPlayingMusic().getSongId()));
                        mMusicEntity.setColle(false);
                        iv_like.setSelected(false);
                    } else {
                        iv_like.setSelected(true);
                        mMusicEntity.setColle(true);
                        postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", "1", mMusicEntity.getMusicId() + "");
                        RxBus.getInstance().post(new UpadteHomeCollectEvent(true, MusicManager.get().getCurrPlayingMusic().getSongId()));
                    }
                }

            }
        });

        // Tapping the disc opens the full player with a translucent status bar; iv_hide closes it
        // and restores the page's own status bar.
        circleImageView.setOnClickListener(v -> {
            mSlideUp.show();
            FragStackManager.getInstance().setTranslucent(true).setStatusBar(HomeActivity.this);
        });

        iv_hide.setOnClickListener(v -> {
            mSlideUp.hide();
            setStatusBar();
        });
        // Tab to page: home 0, fm 1, tjb 3, mine 2; the mine page sits before tjb in the pager.
        tab_home.setOnClickListener(v -> {
            mViewPager.setCurrentItem(0);
            setTextStyle();
        });
        tab_fm.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
            setTextStyle();
        });

        tab_tjb.setOnClickListener(v -> {
            mViewPager.setCurrentItem(3);
            setTextStyle();
        });

        tab_mine.setOnClickListener(v -> {
            mViewPager.setCurrentItem(2);
            setTextStyle();
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // All four cases do the same; any other index is ignored.
                switch (i) {
                    case 0:
                        setTextStyle();
                        break;
                    case 1:
                        setTextStyle();
                        break;
                    case 2:
                        setTextStyle();
                        break;
                    case 3:
                        setTextStyle();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // While playing, a press always pauses with no prompt; otherwise the mobile-data guard
        // (same rules as the web "5" case) runs before handleFirstPlayOrResume.
        iv_start_paly.setOnClickListener(v -> {
            if (!mIsClear) {
                if (MusicManager.isPlaying()) {
                    MusicManager.get().pauseMusic();
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
                    // Preference file "isWIfi" and key "isWifi" differ in case; both spellings
                    // must stay as they are for the stored value to be found.
                    int isWifi = sharedPreferences.getInt("isWifi", 1);
                    if (isWifi == 0 && MyUtils.isNetworkConnected(getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                            builder.setTitle("流量提示")
                                    .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        SharedPreferences.Editor editor = getSharedPreferences("isWIfi", 0).edit();
                                        editor.putInt("isWifi", 1);
                                        editor.commit();
                                        // Posted after the flag is saved, so any subscriber
                                        // reading it sees 1.
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        handleFirstPlayOrResume();
                                    })
                                    .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }

                                        dialogInterface.dismiss();
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            handleFirstPlayOrResume();
                        }
                    } else {
                        handleFirstPlayOrResume();
                    }

                }
            }
        });

        iv_discuss.setOnClickListener(v -> {
            if (mMusicEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", mMusicEntity);
                bundle.putString("type", "1");
                startActivity(new Intent(HomeActivity.this, DisCussActivity.class).putExtras(bundle));
            }

        });

        // Previous track, only when hasPre() is true. In mode 1 the player is switched to mode 3
        // for the single playPre call and switched back, so playPre follows mode 3 rules. The
        // first test reads MusicManager's mode, while the random test reads the stored preference.
        iv_before.setOnClickListener(v -> {
            if (!mIsClear && MusicManager.get().hasPre()) {
                SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
                int isWifi = sharedPreferences.getInt("isWifi", 1);
                if (isWifi == 0 && MyUtils.isNetworkConnected(getApplicationContext())) {
                    if (NetWorkUtils.isMobileConnected(getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle("流量提示")
                                .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                .setPositiveButton("继续播放", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("isWIfi", 0).edit();
                                    editor.putInt("isWifi", 1);
                                    editor.commit();
                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                    if (MusicManager.get().getPlayMode() == 1) {
                                        MusicManager.get().setPlayMode(3);
                                        MusicManager.get().playPre();
                                        MusicManager.get().setPlayMode(1);
                                    } else if (getPlayMode() == 2) {
                                        Random random = new Random();

                                        int size = MusicManager.get().getPlayList().size();
                                        // nextInt(size) already gives 0..size-1, so % (size + 1)
                                        // leaves it unchanged; a pick equal to the current index
                                        // steps back one with wrap-around, e.g. size 5, current 0,
                                        // pick 0 → (0 - 1 + 5) % 5 = 4.
                                        int index = random.nextInt(size) % (size - 0 + 1) + 0;
                                        if (index == MusicManager.get().getCurrPlayingIndex()) {
                                            MusicManager.get().playMusicByIndex((index - 1 + size) % size);
                                        } else {
                                            MusicManager.get().playMusicByIndex(index);
                                        }
                                    } else {
                                        MusicManager.get().playPre();
                                    }
                                })
                                .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                                    MusicManager.get().stopMusic();
                                    dialogInterface.dismiss();
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        // Same three-way choice as inside the dialog, run directly when no prompt
                        // is needed.
                        if (MusicManager.get().getPlayMode() == 1) {
                            MusicManager.get().setPlayMode(3);
                            MusicManager.get().playPre();
                            MusicManager.get().setPlayMode(1);
                        } else if (getPlayMode() == 2) {
                            Random random = new Random();

                            int size = MusicManager.get().getPlayList().size();
                            int index = random.nextInt(size) % (size - 0 + 1) + 0;
                            if (index == MusicManager.get().getCurrPlayingIndex()) {
                                MusicManager.get().playMusicByIndex((index - 1 + size) % size);
                            } else {
                                MusicManager.get().playMusicByIndex(index);
                            }
                        } else {
                            MusicManager.get().playPre();
                        }
                    }
                } else {
                    if (MusicManager.get().getPlayMode() == 1) {
                        MusicManager.get().setPlayMode(3);
                        MusicManager.get().playPre();
                        MusicManager.get().setPlayMode(1);
                    } else if (getPlayMode() == 2) {
                        Random random = new Random();

                        int size = MusicManager.get().getPlayList().size();
                        int index = random.nextInt(size) % (size - 0 + 1) + 0;
                        if (index == MusicManager.get().getCurrPlayingIndex()) {
                            MusicManager.get().playMusicByIndex((index - 1 + size) % size);
                        } else {
                            MusicManager.get().playMusicByIndex(index);
                        }
                    } else {
                        MusicManager.get().playPre();
                    }
                }

            }
        });

        // Next track mirrors previous: it needs hasNext(), runs playNext under mode 3 when the
        // mode is 1, and in random mode replaces a pick equal to the current index with the
        // following one, e.g. size 5, current 4, pick 4 → (4 + 1) % 5 = 0.
        iv_next.setOnClickListener(v -> {
            if (!mIsClear && MusicManager.get().hasNext()) {
                SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
                int isWifi = sharedPreferences.getInt("isWifi", 1);
                if (isWifi == 0 && MyUtils.isNetworkConnected(getApplicationContext())) {
                    if (NetWorkUtils.isMobileConnected(getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle("流量提示")
                                .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                .setPositiveButton("继续播放", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("isWIfi", 0).edit();
                                    editor.putInt("isWifi", 1);
                                    editor.commit();
                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                    if (MusicManager.get().getPlayMode() == 1) {
                                        MusicManager.get().setPlayMode(3);
                                        MusicManager.get().playNext();
                                        MusicManager.get().setPlayMode(1);
                                    } else if (getPlayMode() == 2) {
                                        Random random = new Random();

                                        int size = MusicManager.get().getPlayList().size();
                                        int index = random.nextInt(size) % (size - 0 + 1) + 0;
                                        if (index == MusicManager.get().getCurrPlayingIndex()) {
                                            MusicManager.get().playMusicByIndex((index + 1) % size);
                                        } else {
                                            MusicManager.get().playMusicByIndex(index);
                                        }
                                    } else {
                                        MusicManager.get().playNext();
                                    }
                                })
                                .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                                    if (MusicManager.isPlaying()) {
                                        MusicManager.get().stopMusic();
                                    }

                                    dialogInterface.dismiss();
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        if (MusicManager.get().getPlayMode() == 1) {
                            MusicManager.get().setPlayMode(3);
                            MusicManager.get().playNext();
                            MusicManager.get().setPlayMode(1);
                        } else if (getPlayMode() == 2) {
                            Random random = new Random();

                            int size = MusicManager.get().getPlayList().size();
                            int index = random.nextInt(size) % (size - 0 + 1) + 0;
                            if (index == MusicManager.get().getCurrPlayingIndex()) {
                                MusicManager.get().playMusicByIndex((index + 1) % size);
                            } else {
                                MusicManager.get().playMusicByIndex(index);
                            }
                        } else {
                            MusicManager.get().playNext();
                        }
                    }
                } else {
                    if (MusicManager.get().getPlayMode() == 1) {
                        MusicManager.get().setPlayMode(3);
                        MusicManager.get().playNext();
                        MusicManager.get().setPlayMode(1);
                    } else if (getPlayMode() == 2) {
                        Random random = new Random();

                        int size = MusicManager.get().getPlayList().size();
                        int index = random.nextInt(size) % (size - 0 + 1) + 0;
                        if (index == MusicManager.get().getCurrPlayingIndex()) {
                            MusicManager.get().playMusicByIndex((index + 1) % size);
                        } else {
                            MusicManager.get().playMusicByIndex(index);
                        }
                    } else {
                        MusicManager.get().playNext();
                    }
                }

            }
        });

        // Cycles the stored mode 3 → 2 → 1 → 3 and redraws the icon. Moving to 2 writes only the
        // preference and leaves MusicManager's mode as it was; random choice is then made by the
        // previous and next handlers from the preference. The posted ChangePlayModeEvent reaches
        // this activity too and redraws the same icon.
        iv_play_model.setOnClickListener(v -> {
            if (getPlayMode() == 3) {
                if (MusicManager.isPlaying()) {
                    putPlayMode(2);
                    Glide.with(HomeActivity.this).load(R.mipmap.icon_model_random).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
                } else {
                    putPlayMode(2);
                    Glide.with(HomeActivity.this).load(R.mipmap.icon_model_random).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
                }
            } else if (getPlayMode() == 2) {
                MusicManager.get().setPlayMode(1);
                putPlayMode(1);
                Glide.with(HomeActivity.this).load(R.mipmap.icon_model_one).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
            } else if (getPlayMode() == 1) {
                MusicManager.get().setPlayMode(3);
                putPlayMode(3);
                Glide.with(HomeActivity.this).load(R.mipmap.icon_model_list).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
            }
            try {
                RxBus.getInstance().post(new ChangePlayModeEvent());
            } catch (Exception e) {

            }

        });

        iv_play_list.setOnClickListener(v -> {
            if (mPlayListDialog != null) {
                mPlayListDialog.show(getSupportFragmentManager(), "1");
            } else {
                Toast.makeText(HomeActivity.this, "暂无歌曲", Toast.LENGTH_SHORT).show();
            }

        });

        // The seek bar's max is the duration in ms (set in onAsyncLoading) and mRunnable sets its
        // progress in ms, so the value goes straight to seekTo, e.g. releasing at 60000 jumps to
        // 1:00. The lyric view is moved at once instead of waiting for the next tick.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MusicManager.get().seekTo(seekBar.getProgress());
                mLrcView.updateTime(seekBar.getProgress());
            }
        });
    }

    /**
     * Logged in means StringLoginModel holds a non-zero user id.
     */
    private boolean isLogin() {
        return StringLoginModel.getUserId(HomeActivity.this) != 0;
    }

    /**
     * Slide-up controller for the full player; built in initView and used by back handling and the
     * show and hide buttons.
     */
    private SlideUp mSlideUp;
    @Bind(R.id.mlrc)
    LrcView mLrcView;
    private PlayerLayout mPlayerView;
    @Bind(R.id.play_circle)
    ImageView iv_album;
    @Bind(R.id.play_button_up)
    ImageView iv_before;
    @Bind(R.id.play_button_next)
    ImageView iv_next;
    @Bind(R.id.play_button_play)
    ImageView iv_start_paly;
    @Bind(R.id.play_gaosi)
    ImageView iv_gaosi_bg;
    @Bind(R.id.play_name_music)
    TextView tv_name;
    @Bind(R.id.play_lrc_music)
    TextView tv_singer;
    @Bind(R.id.play_like)
    ImageView iv_like;
    @Bind(R.id.play_down)
    ImageView iv_hide;
    @Bind(R.id.play_bottom_seekbar)
    SeekBar mSeekBar;
    @Bind(R.id.play_bottom_now_time)
    TextView tv_now_time;
    @Bind(R.id.play_bottom_sum_time)
    TextView tv_total_time;
    @Bind(R.id.play_share)
    ImageView iv_share;
    @Bind(R.id.play_disscuss)
    ImageView iv_discuss;
    @Bind(R.id.play_bottom_menu)
    ImageView iv_play_list;
    @Bind(R.id.play_button_model)
    ImageView iv_play_model;
    @Bind(R.id.main_progress)
    ProgressBarView mProgressBarView;


    /**
     * Cleared by the first call to handleFirstPlayOrResume.
     */
    private boolean mIsFirstPlay=true;

    /**
     * The first call plays the last saved item from PlayerHelper, or resumes when there is none;
     * the flag is cleared either way, so later calls only resume.
     */
    private void handleFirstPlayOrResume() {
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            SongInfo lastPlayItem = PlayerHelper.getLastPlayItem();
            if (lastPlayItem != null) {
                PlayerHelper.playMusicByInfo(lastPlayItem);
            } else {
                MusicManager.get().resumeMusic();
            }
        } else {
            MusicManager.get().resumeMusic();
        }
    }

    /**
     * Full-screen lyric popup and its views; each initPop call builds new ones for the current
     * song.
     */
    private PopupWindow mPopupWindow;
    private LrcView mPopLrcView;
    private ImageView mPopBgImage;

    /**
     * Builds a new focusable full-screen popup from pop_lrc over a 0xb0-alpha black background
     * (176 of 255, about 69% opaque). The blurred background comes from mMusicEntity's avatar, or
     * from mOutLineSongInfoModel when mMusicEntity is null, so callers set one of the two first.
     * An avatar starting with "http" loads as it is, one starting with "images" gets the base URL
     * prepended, and anything else loads no background.
     */
    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_lrc, null);
        mPopLrcView = view.findViewById(R.id.lrc);
        mPopBgImage = view.findViewById(R.id.iv_bg);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);


        if (mMusicEntity != null) {
            if (mMusicEntity.getAvatar() != null) {
                if (mMusicEntity.getAvatar().startsWith("http")) {
                    Glide.with(getApplicationContext()).load(mMusicEntity.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new BlurTransformation(125)).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(100)).into(mPopBgImage);
                } else if (mMusicEntity.getAvatar().startsWith("images")) {
                    Glide.with(getApplicationContext()).load("http://oss.cdn.example/" + mMusicEntity.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new BlurTransformation(125)).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(100)).into(mPopBgImage);
                }
            }
        } else {
            if (mOutLineSongInfoModel.Avatar != null) {
                if (mOutLineSongInfoModel.Avatar.startsWith("http")) {
                    Glide.with(getApplicationContext()).load(new MyGlideUrl(mOutLineSongInfoModel.Avatar)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new BlurTransformation(125)).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(100)).into(mPopBgImage);
                } else if (mOutLineSongInfoModel.Avatar.startsWith("images")) {
                    Glide.with(getApplicationContext()).load(new MyGlideUrl("http://oss.cdn.example/" + mOutLineSongInfoModel.Avatar)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new BlurTransformation(125)).error(R.mipmap.guangpan)).transition(DrawableTransitionOptions.withCrossFade(100)).into(mPopBgImage);
                }
            }
        }

        // Tapping the background or the lyric view's play control closes the popup.
        mPopBgImage.setOnClickListener(v -> mPopupWindow.dismiss());

        mPopLrcView.setOnPlayClickListener(time -> {
            mPopupWindow.dismiss();
            return false;
        });


        // Counts a touch whose vertical travel between down and up is under 20 px as a tap and
        // closes the popup, e.g. down at y 300, up at y 312 → 12 < 20 → dismiss; longer drags
        // scroll the lyrics. Returning false lets LrcView handle every event too.
        mPopLrcView.setOnTouchListener(new View.OnTouchListener() {
            float startY = 0;
            float endY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endY = motionEvent.getY();
                        if (Math.abs(endY - startY) < 20) {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Set when the play list came from an "fm_list" event; the next "item" event trims the player
     * list and clears it.
     */
    private boolean mIsAddFm;

    private void showPop() {
        if (mPopupWindow != null) {
            // Shown centred in rl_home's window; while the popup is null (no song info loaded yet)
            // the tap does nothing.
            mPopupWindow.showAtLocation(rl_home, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Stored mode from "play_mode", or 3 when nothing has been saved; this class uses the values
     * 1, 2 and 3.
     */
    public int getPlayMode() {
        SharedPreferences sp = getSharedPreferences("play_mode", Context.MODE_PRIVATE);
        int mode = sp.getInt("mode", 3);
        return mode;
    }

    public void putPlayMode(int mode) {
        SharedPreferences sp = getSharedPreferences("play_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mode", mode);
        // commit() saves synchronously before returning.
        editor.commit();
    }

    /**
     * When logged in, POSTs userId, type and musicId to the given collect endpoint and toasts the
     * server's "msg".
     */
    private void postCollectItem(String url, String type, String id) {
        if (StringLoginModel.getUserId(HomeActivity.this) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(HomeActivity.this));
            request.add("type", type);
            request.add("musicId", id);
            RxNoHttp.request(HomeActivity.this, request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_SHORT).show();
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
            // Guests go to LoginActivity and no request is sent.
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        }


    }

    /**
     * Songs shown in the play list dialog; single added songs go to index 0, and the list is
     * passed to PlayerHelper.savePlayList after each change.
     */
    private ArrayList<MusicEntity> mMusicList = new ArrayList<>();

    /**
     * Details of the song shown in the player, set by initPlayingMusicInfo and cleared for offline
     * playback.
     */
    private MusicEntity mMusicEntity;
    private PlayListDialog mPlayListDialog;
    /**
     * True after a ClearDataEvent until the next AddHomeDialogListEvent; while true, play,
     * previous and next ignore presses.
     */
    private boolean mIsClear;
    private ArrayList<MusicEntity> mMusicListForFm = new ArrayList<>();
    /**
     * Last offline DBFlow row sent by an "out_line_list" AnimationEvent; onMusicSwitch reuses it
     * when there is no network.
     */
    private OutLineSongInfoModel mOutLineSongInfoModel;
    /**
     * Share-link type and id read from the launch intent by routeWebData.
     */
    private String mType;
    private String mMusicId;

    /**
     * Restores the saved play list, applies the stored play mode to MusicManager and its icon,
     * then posts share-link routing to the pager so it runs after the first layout.
     */
    private void initData() {
        PlayerHelper.loadListFromFile();
        MusicManager.get().setPlayMode(getPlayMode());

        if (getPlayMode() == 3) {
            Glide.with(HomeActivity.this).load(R.mipmap.icon_model_list).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
        } else if (getPlayMode() == 2) {
            Glide.with(HomeActivity.this).load(R.mipmap.icon_model_random).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
        } else if (getPlayMode() == 1) {
            Glide.with(HomeActivity.this).load(R.mipmap.icon_model_one).apply(new RequestOptions().dontAnimate()).into(iv_play_model);
        }
        mViewPager.post(this::routeWebData);
    }

    // 分享链接的跳转：各页（ContainerFrag 等）在 ViewPager 第一次布局时才建立，之后才能收到 JumpListEvent
    private void routeWebData() {
        // Only a launch intent with a "type" extra routes; the type codes and targets match the
        // GetWebDataEvent handler, with the "id" extra as target id.
        if (getIntent().getStringExtra("type") != null) {
            mType = getIntent().getStringExtra("type");
            mMusicId = getIntent().getStringExtra("id");
            if (mType.equals("1")) {
                loadTJGDData(mMusicId);
            } else if (mType.equals("2")) {
                laodWebTJB(mMusicId);
            } else if (mType.equals("3")) {
                loadWebSingerData(mMusicId);
            } else if (mType.equals("4")) {
                loadWebAlbumDetail(mMusicId);
            } else if (mType.equals("5")) {
                SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
                int isWifi = sharedPreferences.getInt("isWifi", 1);
                if (isWifi == 0 && MyUtils.isNetworkConnected(getApplicationContext())) {
                    if (NetWorkUtils.isMobileConnected(getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle("流量提示")
                                .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                .setPositiveButton("继续播放", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    SharedPreferences.Editor editor = getSharedPreferences("isWIfi", 0).edit();
                                    editor.putInt("isWifi", 1);
                                    editor.commit();
                                    RxBus.getInstance().post(new UpdateConnectEvent());
                                    loadMusicbyId(mMusicId, true);
                                })
                                .setNegativeButton("不再提醒", (dialogInterface, i) -> {
                                    if (MusicManager.isPlaying()) {
                                        MusicManager.get().stopMusic();
                                    }

                                    dialogInterface.dismiss();
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        loadMusicbyId(mMusicId, true);
                    }
                } else {
                    loadMusicbyId(mMusicId, true);
                }

            } else if (mType.equals("6")) {
                RxBus.getInstance().post(new JumpListEvent(mMusicId, "home_to_album_list"));
            } else if (mType.equals("7")) {
                mViewPager.setCurrentItem(3);
                setTextStyle();
                RxBus.getInstance().post(new JumpListEvent("tjb_to_list"));
            }
        }
    }

    /**
     * Fetches one song by id (guests send "0"), converts it with PlayerHelper.convertToSongInfo,
     * redraws the player through initPlayingMusicInfo (a second request for the same id), starts
     * it when isPlay is true, and posts an "item" AddHomeDialogListEvent so it goes to the front
     * of the play list.
     */
    private void loadMusicbyId(String id, boolean isPlay) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/music/musicid", RequestMethod.POST);
        request.add("musicId", id);
        if (StringLoginModel.getUserId(HomeActivity.this) != 0) {
            request.add("userId", StringLoginModel.getUserId(HomeActivity.this));
        } else {
            request.add("userId", "0");
        }
        RxNoHttp.request(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("musicinfo", response.get());
                try {
                    JSONObject object = new JSONObject(response.get());
                    Gson gson = new Gson();
                    MusicEntity musicEntity = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<MusicEntity>() {
                    }.getType());
                    // Same field mapping as in initPlayingMusicInfo.
                    musicEntity.setAvatar(object.getJSONObject("data").getJSONObject("singer").getString("avatar"));
                    musicEntity.setSingerName(object.getJSONObject("data").getJSONObject("singer").getString("singerName"));
                    musicEntity.setThunm(object.getJSONObject("data").getJSONObject("album").getString("thumb"));
                    if (Integer.parseInt(object.getString("isCollect")) == 1) {
                        musicEntity.setColle(true);
                    }
                    // The converted SongInfo's songId feeds the details request, and the same
                    // SongInfo is what gets played.
                    SongInfo songInfo = PlayerHelper.convertToSongInfo(musicEntity);
                    initPlayingMusicInfo(songInfo.getSongId());
                    if (isPlay) {
                        PlayerHelper.playMusicByInfo(songInfo);
                    }
                    RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntity, "item"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the MusicLibrary with a system notification that opens this activity, a play cache
     * under fashionear/Cache/, and setUseMediaPlayer(false). Any Throwable from setup is caught
     * and ignored, so the activity still starts.
     */
    private void initPlayer() {

        try {
            // setTargetClass names this activity by its full class name, so moving or renaming the
            // class means updating this string.
            NotificationCreater notificationCreater = new NotificationCreater.Builder()
                    .setTargetClass("com.jalravio.fashionear.new_activity.HomeActivity")
                    .setCreateSystemNotification(true)
                    .setNotificationCanClearBySystemBtn(true)
                    .setSystemNotificationShowTime(true)
                    .setPendingIntentMode(0)
                    .build();
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    .setOpenCacheWhenPlaying(true)
                    .setCachePath(CacheUtils.getStorageDirectoryPath() + "/fashionear/Cache/")
                    .build();
            new MusicLibrary.Builder(HomeActivity.this)
                    .setNotificationCreater(notificationCreater)
                    .setCacheConfig(cacheConfig)
                    .setUseMediaPlayer(false)
                    .build()
                    .init();
        } catch (Throwable throwable) {

        }

    }

    /**
     * Back key order: hide the full player if visible, else let FragStackManager pop an inner
     * page, else exit on a second press within 2000 ms. E.g. presses at 10000 and 11500 ms exit;
     * at 10000 and 12500 the second only shows the toast again. Other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlideUp.isVisible()) {
                mSlideUp.hide();
                setStatusBar();
                return true;
            }
            // pop() returning true means an inner page was closed, which consumes the key.
            if (FragStackManager.getInstance().pop()) {
                return true;
            }

            long secondTime = System.currentTimeMillis();
            if (secondTime - mFirstTime > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mFirstTime = secondTime;
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Restores the status bar for the current page after the full player closes: translucent on
     * page 0, reset on page 2.
     */
    private void setStatusBar() {
        FragStackManager.getInstance().setTranslucent(mViewPager.getCurrentItem() == 0).setStatusBar(this);

        if (mViewPager.getCurrentItem() == 2) {
            FragStackManager.getInstance().resetStatusBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
    }


    /**
     * Every result is also passed to UMShareAPI so share callbacks arrive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created with the activity on the main thread, so mRunnable runs there and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Tick that refreshes both lyric views, the seek bar, the ring and the elapsed time from
     * MusicManager's position.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (MusicManager.isPlaying()) {
                long now = MusicManager.get().getProgress();
                mLrcView.updateTime(now);
                if (mPopLrcView != null) {
                    mPopLrcView.updateTime(now);
                }
                mSeekBar.setProgress((int) now);
                int durationSec = MusicManager.get().getDuration() / 1000;
                // Ring percent: position in ms divided by duration in seconds, then by 10, equals
                // position / duration ms × 100. E.g. duration 200000 ms → 200 s; position 50000 →
                // 50000 / 200 = 250 → 25. A duration under 1 s gives 0.
                int progress = durationSec > 0 ? (int) (now / durationSec / 10) : 0;
                mProgressBarView.setProgress(progress);
                tv_now_time.setText(getCurrtimeSateString());
            }
            // Rescheduled every time, so the tick keeps running while paused and only updates
            // views when MusicManager reports playing.
            mHandler.postDelayed(this, 300);
        }
    };

    /**
     * Download finished: loads the saved lyric file into both lyric views and starts the tick.
     */
    @Override
    public void onFinish(int what, String filePath) {
        mLrcView.loadLrc(getLrcText(filePath));
        if (mPopLrcView != null) {
            mPopLrcView.loadLrc(getLrcText(filePath));
        }
        mHandler.post(mRunnable);
    }

    @Override
    public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {

    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {

    }

    @Override
    public void onDownloadError(int what, Exception exception) {

    }

    @Override
    public void onCancel(int what) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Formats the current position in ms as mm:ss, e.g. 65432 ms → 65 s → "01:05"; -1 gives an
     * empty string.
     */
    public String getCurrtimeSateString() {
        int currtime = (int) MusicManager.get().getProgress();
        if (currtime == -1) {
            return "";
        }
        int second = currtime / 1000;
        String minuteStr = String.format("%02d", second / 60);
        String secondStr = String.format("%02d", second % 60);
        return minuteStr + ":" + secondStr;
    }

    /**
     * On each track change the player info is fetched when online; offline, the last offline row
     * is redrawn. Seek bar and ring reset to 0 either way.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            initPlayingMusicInfo(songInfo.getSongId());
        } else if (mOutLineSongInfoModel != null) {
            iniOutLineData(mOutLineSongInfoModel);
        }

        mSeekBar.setProgress(0);
        mProgressBarView.setProgress(0);
    }

    /**
     * Switches the play button to its pause image.
     */
    @Override
    public void onPlayerStart() {
        iv_start_paly.setImageResource(R.mipmap.play_stop);
        SharedPreferences sharedPreferences = getSharedPreferences("isWIfi", 0);
        int isWifi = sharedPreferences.getInt("isWifi", 1);
    }

    @Override
    public void onPlayerPause() {
        iv_start_paly.setImageResource(R.mipmap.play_while);
    }

    /**
     * Completion resets the seek bar, the ring and both lyric views to the start.
     */
    @Override
    public void onPlayCompletion() {
        mSeekBar.setProgress(0);
        mProgressBarView.setProgress(0);

        mLrcView.updateTime(0);
        if (mPopLrcView != null) {
            mPopLrcView.updateTime(0);
        }
    }

    /**
     * Stop shows the default disc, the blurred empty background and the play image on the button.
     */
    @Override
    public void onPlayerStop() {
        Glide.with(getApplicationContext()).load(R.mipmap.guangpan).into(iv_album);
        Glide.with(getApplicationContext()).load(R.drawable.empty_gaosi_bg).apply(RequestOptions.bitmapTransform(new BlurTransformation(125))).transition(DrawableTransitionOptions.withCrossFade(1000)).into(iv_gaosi_bg);
        iv_start_paly.setImageResource(R.mipmap.play_while);
    }

    /**
     * AsyncLoading true: 300 ms later the total-time label and the seek bar max are set from the
     * duration in ms, and the current SongInfo is written to the offline table.
     */
    @Override
    public void onAsyncLoading(boolean AsyncLoading) {
        if (AsyncLoading) {
            // The delayed reads run on mHandler, on the main thread, after this callback returns.
            mHandler.postDelayed(() -> {
                tv_total_time.setText(getDurationSateString());
                mSeekBar.setMax(MusicManager.get().getDuration());
            }, 300);
            SongInfo songInfo = MusicManager.get().getCurrPlayingMusic();
            insertOutLineData(songInfo);
        }
    }

    /**
     * On an io thread, replaces any offline row with the same songId by a fresh one built from the
     * SongInfo; favorites 0 means not collected, any other value collected. Errors are logged on
     * the main thread.
     */
    private void insertOutLineData(SongInfo songInfo) {
        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel songInfoModel = new OutLineSongInfoModel();
                // The full-table query only decides whether the delete runs; rows for other songs
                // are left untouched.
                List<OutLineSongInfoModel> songInfoModels = SQLite.select().from(OutLineSongInfoModel.class).queryList();
                if (songInfoModels != null) {
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(songInfo.getSongId())).query();
                }

                songInfoModel.artist = songInfo.getArtist();
                songInfoModel.songId = songInfo.getSongId();
                songInfoModel.lrcUrl = songInfo.getDownloadUrl();
                songInfoModel.songCover = songInfo.getSongCover();
                songInfoModel.songName = songInfo.getSongName();
                songInfoModel.songUrl = songInfo.getSongUrl();
                // The offline model's Avatar field takes the SongInfo's artist id value, which
                // initPop later treats as an avatar URL or path.
                songInfoModel.Avatar = songInfo.getArtistId();
                if (songInfo.getFavorites() == 0) {
                    songInfoModel.isCollect = false;
                } else {
                    songInfoModel.isCollect = true;
                }
                songInfoModel.save();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutLineSongInfoModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("err", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(OutLineSongInfoModel songInfoModel) {
                Toast.makeText(HomeActivity.this, "存储成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
