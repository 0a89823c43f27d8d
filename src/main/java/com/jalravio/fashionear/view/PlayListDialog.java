/*
 * Shows the play queue as a bottom sheet half the screen tall. From it the user can cycle the play
 * mode, clear the queue, toggle favourites, share a track or play one. The list in mMusicEntities
 * is both the adapter's data and what every click handler indexes by position. The play mode lives
 * in SharedPreferences and is re-read through getPlayMode on every check. Mode and favourite
 * changes go out on RxBus, and this dialog's own subscribers hear them too. The bus subscriptions
 * and player listener set up while the view is created are released in onDestroy.
 */
package com.jalravio.fashionear.view;
import com.jalravio.fashionear.AppConstant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.event.AnimationEvent;
import com.jalravio.fashionear.event.ChangePlayModeEvent;
import com.jalravio.fashionear.event.ClearDataEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.event.UpdateStatusEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_adapter.SingerDetailAdapter;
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
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 *  播放列表dialog
 */
public class PlayListDialog extends DialogFragment implements OnPlayerEventListener {
    /**
     * Subscription to ChangePlayModeEvent, created in initEventBus and unsubscribed in onDestroy.
     */
    Subscription mSubscription;
    private RecyclerView mRecyclerView;
    private TextView tv_play_mode;
    private ImageView iv_paly_mode;
    private TextView tv_clear_all;
    private TextView close;
    private ShareDialog mShareDialog;
    private RelativeLayout rl_play_mode;
    /**
     * The last track built by playMusicSingle and handed to the player.
     */
    SongInfo songInfo;
    private SingerDetailAdapter mSingerDetailAdapter;
    /**
     * Subscription to UpadteHomeCollectEvent, also released in onDestroy.
     */
    Subscription updateCollect;

    /**
     * Starts as an empty list so the adapter and the clear button have something to work on.
     * addData replaces it wholesale.
     */
    private List<MusicEntity> mMusicEntities = new ArrayList<>();

    /**
     * Stores the list in the fragment arguments under the key "listbeen". The rows shown come from
     * mMusicEntities, which addData sets.
     */
    public static PlayListDialog newInstance(ArrayList<MusicEntity> mMusicEntities) {
        PlayListDialog fragment = new PlayListDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listbeen", mMusicEntities);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        tv_play_mode = (TextView) view.findViewById(R.id.play_model);
        iv_paly_mode = (ImageView) view.findViewById(R.id.model_img);
        tv_clear_all = (TextView) view.findViewById(R.id.play_clear_all);
        close = (TextView) view.findViewById(R.id.list_bottom);
        rl_play_mode = (RelativeLayout) view.findViewById(R.id.rl_play_mode);
        // A new ShareDialog is made for each created view and used by the share button in the row
        // handler.
        mShareDialog = new ShareDialog(getActivity());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // iniData must run first, because it creates mSingerDetailAdapter. setListener attaches a
        // click listener to that adapter and the RxBus handlers refresh it, so either would throw
        // a NullPointerException on a null adapter.
        iniData();
        setListener();
        //监听RxBus
        initEventBus();
        /** 去掉Dialog的标题 */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        // Tapping outside the sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so clearing the queue or toggling a
     * favourite here also changes the caller's list. Call it before the view is created: the
     * adapter built in iniData keeps whichever list it was given.
     */
    public void addData(ArrayList<MusicEntity> mMusicEntities) {
        this.mMusicEntities = mMusicEntities;
    }

    private void initEventBus() {
        // On each ChangePlayModeEvent, re-reads the stored mode and repaints the label and icon.
        // This includes the events this dialog posts itself from the mode button. A stored value
        // other than 1, 2 or 3 matches no branch and changes nothing.
        mSubscription = RxBus.getInstance().toObservable(ChangePlayModeEvent.class)
                .subscribe(changePlayModeEvent -> {
                    //根据设置的播放模式改变
                    if (getPlayMode() == 3) {
                        tv_play_mode.setText(R.string.string_play_model_list);
                        Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                        mSingerDetailAdapter.notifyDataSetChanged();
                    } else if (getPlayMode() == 2) {
                        tv_play_mode.setText(R.string.string_play_model_random);
                        Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                        mSingerDetailAdapter.notifyDataSetChanged();
                    } else if (getPlayMode() == 1) {
                        tv_play_mode.setText(R.string.string_play_model_single);
                        Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
                        mSingerDetailAdapter.notifyDataSetChanged();
                    }
                });
        // Matches rows by comparing the event id with the music id as a string, so id "42" matches
        // getMusicId() 42. Every matching row is updated, then the whole list is refreshed once.
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class)
                .subscribe(upadteHomeCollectEvent -> {
                    if (mMusicEntities != null) {
                        for (int i = 0; i < mMusicEntities.size(); i++) {
                            if (upadteHomeCollectEvent.getId().equals("" + mMusicEntities.get(i).getMusicId())) {
                                mMusicEntities.get(i).setColle(upadteHomeCollectEvent.isCollect());
                            }
                        }
                        mSingerDetailAdapter.notifyDataSetChanged();
                    }

                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog is shown, when its window exists. It removes the default window
        // background and pins a full-width sheet to the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(null);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getHeight(getActivity());
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Half the display height, using integer division: a 2340 px tall display gives 1170, and 2341
     * px also gives 1170.
     */
    public int getHeight(Activity context) {
        int height = 0;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels / 2;
        return height;
    }


    /**
     * Registers this fragment as a player event listener. onDestroy removes it again.
     */
    private void setListener() {
        //注册播放器监听器
        MusicManager.get().addPlayerEventListener(this);
        //播放模式
        rl_play_mode.setOnClickListener(view -> {
            // Each branch sets the player's mode through MusicManager.setPlayMode and saves it.
            if (getPlayMode() == 3) {//列表循环模式——》随机播放
                MusicManager.get().setPlayMode(2);
                putPlayMode(2);
                tv_play_mode.setText(R.string.string_play_model_random);
                Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
            } else if (getPlayMode() == 2) {//随机播放——》单曲循环模式
                MusicManager.get().setPlayMode(1);
                putPlayMode(1);
                tv_play_mode.setText(R.string.string_play_model_single);
                Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
            } else if (getPlayMode() == 1) {//单曲循环模式——》列表循环
                MusicManager.get().setPlayMode(3);
                putPlayMode(3);
                tv_play_mode.setText(R.string.string_play_model_list);
                Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
            }
            // Any exception thrown while posting is swallowed, so a failing subscriber cannot
            // crash the click.
            try {
                //通知播放页面改变
                RxBus.getInstance().post(new ChangePlayModeEvent());
            } catch (Exception e) {
            }
        });


        // Posts ClearDataEvent before emptying the list in place. Because the list is the
        // reference passed to addData, the caller's list is emptied as well.
        tv_clear_all.setOnClickListener(v -> {
            //清空列表
            RxBus.getInstance().post(new ClearDataEvent());
            mMusicEntities.clear();
            mSingerDetailAdapter.notifyDataSetChanged();
        });
        close.setOnClickListener(view -> {
            PlayListDialog.this.dismiss();
        });

        // position indexes mMusicEntities directly. This works because the adapter was built on
        // that same list.
        mSingerDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.listview_offline_music_like:
                    //收藏该音乐
                    RxBus.getInstance().post(new UpdateStatusEvent());
                    // The local flag and the row's selected state flip at once, before the server
                    // replies. postCollectItem shows the server's message but never rolls the flag
                    // back on failure; a logged-out user goes to the login screen instead.
                    if (StringLoginModel.getUserId(getContext()) == 0) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        break;
                    }
                    if (mMusicEntities.get(position).isColle()) {
                        //取消收藏
                        postCollectItem(AppConstant.SERVER + "/appServer/user/deletecollect", "1", "" + mMusicEntities.get(position)
                                .getMusicId());
                        mMusicEntities.get(position).setColle(false);
                        view.setSelected(false);
                        // This dialog's own updateCollect subscriber receives this event too. It
                        // sets the same flag again on the matching row and refreshes the list.
                        RxBus.getInstance().post(new UpadteHomeCollectEvent(false, "" + mMusicEntities.get(position).getMusicId()));//通知音乐库更新

                    } else {
                        //收藏
                        view.setSelected(true);
                        mMusicEntities.get(position).setColle(true);
                        postCollectItem(AppConstant.SERVER + "/appServer/user/addcollect", "1", "" + mMusicEntities.get
                                (position).getMusicId());
                        RxBus.getInstance().post(new UpadteHomeCollectEvent(true, "" + mMusicEntities.get(position).getMusicId()));//通知音乐库更新
                    }
                    break;
                case R.id.listview_offline_music_share:
                    //分享
                    mShareDialog.showDialog(getActivity(), mMusicEntities.get(position));
                    break;
                // The preference "isWifi" in file "isWIfi" defaults to 1. Only a value of 0, with
                // the network connected and on mobile data, shows the data-usage prompt. Every
                // other combination plays straight away.
                case R.id.ll_item:
                    //播放该音乐
                    if (getActivity().getSharedPreferences("isWIfi", 0).getInt("isWifi", 1) == 0) {
                        //设置为非WIFI播放
                        if (MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                            //是否是wifi环境下
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                //使用流量播放
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("流量提示")
                                        .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                        .setPositiveButton("继续播放", (dialog, which) -> {
                                            //继续播放
                                            dialog.dismiss();
                                            // Choosing to continue saves 1, so later taps skip the
                                            // prompt. It then posts UpdateConnectEvent and plays
                                            // the tapped track.
                                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("isWIfi", 0).edit();
                                            editor.putInt("isWifi", 1);
                                            editor.commit();
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            //播放音乐
                                            playMusicSingle(position, view);
                                        })
                                        .setNegativeButton("不再提醒", (dialog, which) -> {
                                            // stop service
                                            if (MusicManager.isPlaying()) {
                                                // The second button stops any current playback and
                                                // plays nothing. The preference stays 0, so the next
                                                // tap prompts again.
                                                MusicManager.get().stopMusic();
                                            }
                                            dialog.dismiss();
                                        });
                                builder.create().show();
                            } else {
                                playMusicSingle(position, view);
                            }
                        } else {
                            playMusicSingle(position, view);
                        }
                    } else {
                        //播放该音乐
                        playMusicSingle(position, view);
                    }
                    break;
            }
        });
    }

    /**
     * 播放指定的音乐
     *
     * @param position
     * @param view
     */
    private void playMusicSingle(int position, View view) {
        // Builds a SongInfo from the tapped row and hands it to PlayerHelper. The favourite flag
        // maps to 1 or 0.
        songInfo = new SongInfo();
        songInfo.setSongId("" + mMusicEntities.get(position).getMusicId());
        songInfo.setArtist(mMusicEntities.get(position).getSingerName());
        songInfo.setSongName(mMusicEntities.get(position).getMusicName());
        if (mMusicEntities.get(position).isColle()) {
            songInfo.setFavorites(1);
        } else {
            songInfo.setFavorites(0);
        }

        //判断这个链接是否是有效的
        if (mMusicEntities.get(position).getMusicFile().startsWith("http") && !mMusicEntities.get(position).getMusicFile().endsWith
                ("null")) {
            // A full http URL is used as it is, unless it ends with "null".
            songInfo.setSongUrl(mMusicEntities.get(position).getMusicFile());
        } else if (mMusicEntities.get(position).getMusicFile().startsWith("audio")) {
            // A relative path starting with "audio" gets the fixed CDN prefix, so "audio/a.mp3"
            // becomes prefix + "audio/a.mp3". For any other value the song URL stays unset.
            songInfo.setSongUrl("http://oss.music-cdn.example/" + mMusicEntities.get(position).getMusicFile());
        }


        // The cover may be null and is checked first. Paths starting with "images" get the same
        // prefix; anything else leaves the cover unset.
        if (mMusicEntities.get(position).getThbum() != null) {

            //判断这个链接是否是有效的
            if (mMusicEntities.get(position).getThbum().startsWith("http")) {
                songInfo.setSongCover(mMusicEntities.get(position).getThbum());
            } else if (mMusicEntities.get(position).getThbum().startsWith("images")) {
                songInfo.setSongCover("http://oss.music-cdn.example/" + mMusicEntities.get(position).getThbum());
            }
        }

        // The singer avatar is resolved the same way as the cover and stored in SongInfo's
        // artistId field.
        if (mMusicEntities.get(position).getAvatar().startsWith("http")) {
            songInfo.setArtistId(mMusicEntities.get(position).getAvatar());
        } else if (mMusicEntities.get(position).getAvatar().startsWith("images")) {
            songInfo.setArtistId("http://oss.music-cdn.example/" + mMusicEntities.get(position).getAvatar());
        }
        //添加歌词地址
        songInfo.setDownloadUrl("http://oss.music-cdn.example/" + mMusicEntities.get(position).getMusicLyric());
        //播放
        PlayerHelper.playMusicByInfo(songInfo);
        ImageView imageView = view.findViewById(R.id.listview_sheet_album);
        // Posts the position and id so listeners can update their playing animation. The list is
        // then refreshed so the row marks follow the new track.
        RxBus.getInstance().post(new AnimationEvent(null, position, "" + mMusicEntities.get
                (position).getMusicId(), "musci_lisg"));
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    //初始化数据
    private void iniData() {
        //根据设置的播放模式改变
        if (getPlayMode() == 3) {
            tv_play_mode.setText(R.string.string_play_model_list);
            Glide.with(getActivity()).load(R.mipmap.icon_model_list_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        } else if (getPlayMode() == 2) {
            tv_play_mode.setText(R.string.string_play_model_random);
            Glide.with(getActivity()).load(R.mipmap.icon_model_random_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        } else if (getPlayMode() == 1) {
            tv_play_mode.setText(R.string.string_play_model_single);
            Glide.with(getActivity()).load(R.mipmap.icon_model_one_white).apply(new RequestOptions().dontAnimate()).into(iv_paly_mode);
        }

        // The adapter receives the same list object as mMusicEntities, so in-place edits show
        // after notifyDataSetChanged.
        mSingerDetailAdapter = new SingerDetailAdapter(R.layout.item_singer_detail, mMusicEntities);
        mSingerDetailAdapter.isHasHeadView(false);
        mRecyclerView.setAdapter(mSingerDetailAdapter);
        mSingerDetailAdapter.notifyDataSetChanged();
    }


    /**
     * 收藏或者取消收藏的请求
     */
    private void postCollectItem(String url, String type, String musicId) {
        // Sends a POST form with userId, type and musicId, but only while a user id is stored;
        // otherwise it opens the login screen.
        if (StringLoginModel.getUserId(getContext()) != 0) {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(final Response<String> response) {
                    try {
                        // Parses the body as JSON and toasts its "msg" field. Malformed JSON only
                        // prints a stack trace, and the local favourite flag set by the caller
                        // stays as it is.
                        JSONObject jo = new JSONObject(response.get());
                        Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        int code = Integer.parseInt(jo.getString("code"));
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
            //跳转到登录界面
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 获取播放模式
     *
     * @return
     */
    public int getPlayMode() {
        // Reads key "mode" from file "play_mode" in mode 0 (MODE_PRIVATE), defaulting to 3. Each
        // call reads afresh, so a mode saved by another screen shows at once.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("play_mode", 0);
        return sharedPreferences.getInt("mode", 3);
    }


    /**
     * 添加播放模式
     */
    public void putPlayMode(int i) {
        // commit writes synchronously, so the next getPlayMode call sees the new value.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("play_mode", 0).edit();
        editor.putInt("mode", i);
        editor.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Any track switch, start, pause or stop redraws the whole list, so the row state follows the
     * player.
     */
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        //当前播放音乐监听回调更改
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
        //播放开始
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        //播放暂停
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStop() {
        mSingerDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Errors, loading progress and completion are ignored here.
     */
    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onAsyncLoading(boolean isFinishLoading) {

    }

    @Override
    public void onPlayCompletion() {

    }

    /**
     * 插入新数据
     *
     * @param songInfo
     */
    private void insertOutLineData(final SongInfo songInfo) {
        // Runs on the io scheduler. It deletes any saved row with the same song id before saving
        // the new one, so repeated calls leave one row per id. Favourites 0 maps to false and any
        // other value to true.
        Observable.create(new Observable.OnSubscribe<OutLineSongInfoModel>() {
            @Override
            public void
            call(Subscriber<? super OutLineSongInfoModel> subscriber) {
                OutLineSongInfoModel outLineSongInfoModel = new OutLineSongInfoModel();
                if (SQLite.select().from(OutLineSongInfoModel.class).queryList() != null) {
                    //存在该歌曲需要删除
                    SQLite.delete().from(OutLineSongInfoModel.class).where(OutLineSongInfoModel_Table.songId.eq(songInfo.getSongId())).queryList();
                }
                outLineSongInfoModel.artist = songInfo.getArtist();
                outLineSongInfoModel.songId = songInfo.getSongId();
                outLineSongInfoModel.lrcUrl = songInfo.getDownloadUrl();
                outLineSongInfoModel.songCover = songInfo.getSongCover();
                outLineSongInfoModel.songName = songInfo.getSongName();
                outLineSongInfoModel.songUrl = songInfo.getSongUrl();
                if (songInfo.getFavorites() == 0) {
                    outLineSongInfoModel.isCollect = false;
                } else {
                    outLineSongInfoModel.isCollect = true;
                }
                outLineSongInfoModel.save();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineSongInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OutLineSongInfoModel outLineSongInfoModel) {

                    }
                });
    }


    /**
     * Undoes what onCreateView set up: both bus subscriptions and the player listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!updateCollect.isUnsubscribed()) {
            updateCollect.unsubscribe();
        }
        //移除播放器监听
        MusicManager.get().removePlayerEventListener(this);
    }
}
