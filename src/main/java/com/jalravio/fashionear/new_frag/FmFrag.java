/*
 * Drives the FM screen: a paged carousel of station cards, a now-playing area with title, artists
 * and cover, and play, next and favourite buttons. Choosing a station through the adapter's
 * onDown, or pressing play, fetches that station's songs from the server. Each song becomes a
 * SongInfo in playSongList, and MusicManager plays the list from the first song. Player callbacks
 * then refresh the labels, the cover and the play icon. RxBus events keep the favourite state in
 * step, clear the queue, and attach or detach this fragment as a player listener. Bindings and
 * subscriptions made in onCreateView are released in onDestroyView, so the callbacks guard against
 * null views.
 */
package com.jalravio.fashionear.new_frag;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import anet.channel.util.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.FmAdapter;
import com.jalravio.fashionear.entity.FmEntity;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.event.AddHomeDialogListEvent;
import com.jalravio.fashionear.event.ClearDataEvent;
import com.jalravio.fashionear.event.FmPlayEvent;
import com.jalravio.fashionear.event.UpadteHomeCollectEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.LogUtil;
import com.jalravio.fashionear.utils.MyUtils;
import com.jalravio.fashionear.utils.NetWorkUtils;
import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.utils.PlayerHelper;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.RoundImageView;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as pager listener, adapter callback target, click handler and player listener at once, so
 * the fields below are shared state between all of those callbacks.
 */
public class FmFrag extends SupportFragment implements ViewPager.OnPageChangeListener, FmAdapter.OnDownLishtern, View.OnClickListener, OnPlayerEventListener {
    @Bind(R.id.fm_play)
    ImageView fmPlay;
    @Bind(R.id.fm_next)
    ImageView mFmNext;
    @Bind(R.id.fm_music_name)
    TextView mFmMusicName;
    @Bind(R.id.fm_music_author)
    TextView mFmMusicAuthor;
    @Bind(R.id.fm_glide)
    ViewPager mFmGlide;
    @Bind(R.id.fm_bg_img)
    RoundImageView mFmBgImg;
    @Bind(R.id.fm_sc)
    ImageView fmSc;
    @Bind(R.id.fm_music_author_en)
    TextView mFmMusicAuthorEn;
    /**
     * Mirrors whether the current song is a favourite. It is set by song switches, RxBus updates
     * and favourite taps, and it is read to choose between adding and deleting.
     */
    private boolean isColle = false;
    private List<FmEntity> mFmEntities;
    /**
     * String resource ids of the station names, seven per round repeated 50 times, giving 350
     * pages.
     */
    private List<Integer> mTittle;
    /**
     * Station index from the adapter's last onDown, reloaded when play is pressed while the player
     * queue is empty.
     */
    private int position;
    /**
     * User id read once in initData and sent with every station request; unlike userId it is not
     * refreshed afterwards.
     */
    private int mId;
    private FmAdapter mFmAdapter;
    /**
     * Refreshed on every click; 0 means nobody is logged in.
     */
    private int userId;
    /**
     * Stays false until a station is chosen or play is pressed once. Until then, play loads
     * station index 1 instead of toggling playback.
     */
    private boolean isFirst = false;
    private Subscription updateCollect;
    private Subscription clearData;
    /**
     * Queue built by loadData and handed to MusicManager. It is cleared on each onDown and on
     * ClearDataEvent, but not inside loadData, so loads started from the play button append to
     * what is already there.
     */
    private List<SongInfo> playSongList = new ArrayList<>();
    private Subscription addPlayListener;
    /**
     * Set after an FmPlayEvent detached this fragment from the player; favourite taps are ignored
     * while it is true.
     */
    private boolean isRemoveListener;

    /**
     * Skips the status bar styling on the first onResume.
     */
    private boolean mIsFirstShow = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fm, container, false);
        // ButterKnife fills the @Bind fields through FmFrag$$ViewBinder. The findViewById calls
        // below assign the same ids again, except mFmMusicAuthorEn, which only the binder sets.
        ButterKnife.bind(this, view);
        mFmMusicName = view.findViewById(R.id.fm_music_name);
        mFmMusicAuthor = view.findViewById(R.id.fm_music_author);
        mFmGlide = view.findViewById(R.id.fm_glide);
        mFmBgImg = view.findViewById(R.id.fm_bg_img);
        fmSc = view.findViewById(R.id.fm_sc);
        fmPlay = view.findViewById(R.id.fm_play);
        mFmNext = view.findViewById(R.id.fm_next);
        // Views must be assigned before this point, because initData configures the pager and
        // initClick attaches listeners to the buttons.
        initData();
        initClick();
        initRxbus();
        return view;
    }

    /**
     * The subscriptions are kept in fields so that onDestroyView can unsubscribe them.
     */
    private void initRxbus() {
        /* 更新收藏状态 */
        updateCollect = RxBus.getInstance().toObservable(UpadteHomeCollectEvent.class)
                .subscribe(new Action1<UpadteHomeCollectEvent>() {
                    @Override
                    public void call(UpadteHomeCollectEvent updateCollect) {
                        // Applies the event only when it names the song now playing. This fragment
                        // also receives its own event posted after a favourite tap, which sets the
                        // same state again.
                        if (MusicManager.get().getCurrPlayingMusic() != null) {
                            if (updateCollect.getId().equals(MusicManager.get().getCurrPlayingMusic().getSongId())) {
                                isColle = updateCollect.isCollect();
                                fmSc.setSelected(updateCollect.isCollect());
                            }
                        }
                    }
                });

        /* 清空播放列表 */
        clearData = RxBus.getInstance().toObservable(ClearDataEvent.class)
                .subscribe(action -> playSongList.clear());

        // Attaches or detaches this fragment as MusicManager listener. On detach, the now-playing
        // area returns to the idle text and play icon, and isRemoveListener blocks favouriting.
        addPlayListener = RxBus.getInstance().toObservable(FmPlayEvent.class)
                .subscribe(fmPlayEvent -> {
                    if (fmPlayEvent.isAddPlayListener()) {
                        MusicManager.get().addPlayerEventListener(FmFrag.this);
                        isRemoveListener = false;
                    } else {
                        MusicManager.get().removePlayerEventListener(FmFrag.this);
                        if (mFmMusicName != null) {
                            mFmMusicName.setText("暂未播放任何歌曲");
                        }
                        if (mFmMusicAuthor != null) {
                            mFmMusicAuthor.setText("");
                        }
                        if (fmPlay != null)
                            fmPlay.setImageResource(R.mipmap.icon_play);
                        isRemoveListener = true;
                    }
                });
    }

    private void initClick() {
        fmPlay.setOnClickListener(this);
        mFmNext.setOnClickListener(this);
        fmSc.setOnClickListener(this);
    }

    private void initData() {
        mId = UserIsLogin.getUserId(getContext());
        mTittle = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mFmEntities = new ArrayList<>();
        // Builds 350 names in a fixed seven-name cycle; with the pager starting in the middle, the
        // user can swipe far in either direction.
        for (int i = 0; i < 50; i++) {
            mTittle.add(R.string.string_fm_cyjq);
            mTittle.add(R.string.string_fm_sjyy);
            mTittle.add(R.string.string_fm_mgylx);
            mTittle.add(R.string.string_fm_mzyg);
            mTittle.add(R.string.string_fm_cyy);
            mTittle.add(R.string.string_fm_gcyy);
            mTittle.add(R.string.string_fm_yst);
        }
        int j = 0;
        // Ids come from j, which is reset to 0 only after an id above 6 is assigned and is then
        // incremented by the loop. So i=0..7 get ids 0..7, i=8 gets id 1, and from then on the ids
        // repeat 1..7.
        for (int i = 0; i < mTittle.size(); i++, j++) {
            FmEntity tmp = new FmEntity();
            View view = layoutInflater.inflate(R.layout.layout_fm, null);
            tmp.setId(j);
            if (j > 6) {
                j = 0;
            }
            // Entities with id 1 (i=1, 8, 15, ...) are flagged as playing.
            tmp.setPlay(tmp.getId() == 1);
            tmp.setView(view);
            tmp.setTittle(getResources().getString(mTittle.get(i)));
            // The url field holds the station name as well; loadData sends it as the typeword
            // query value.
            tmp.setUrl(getResources().getString(mTittle.get(i)));
            mFmEntities.add(tmp);
        }
        mFmAdapter = new FmAdapter(mFmEntities, getContext());
        mFmGlide.setOffscreenPageLimit(1);
        // The negative margin makes neighbouring cards overlap by 70 pixels, and one page on each
        // side stays attached.
        mFmGlide.setPageMargin(-70);
        mFmGlide.setAdapter(mFmAdapter);
        // Starts at page 175 of 350 so that swiping works both ways.
        mFmGlide.setCurrentItem(mFmEntities.size() / 2);
        mFmGlide.addOnPageChangeListener(this);
        // Card taps in the adapter come back through onDown.
        mFmAdapter.setDonwListern(this);
    }

    //滚轮执行方法
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws the pager on every scroll step so that the overlapping cards repaint as they
        // move.
        if (mFmGlide != null)
            mFmGlide.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        int selectPos = position % mFmEntities.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDown(int position, int playPosition) {
        this.position = playPosition;
        // Shows the page one before playPosition, clamped at 0; for example, playPosition 176
        // shows page 175.
        mFmGlide.setCurrentItem(playPosition > 0 ? playPosition - 1 : 0);
        isFirst = true;
        playSongList.clear();
        // The isWifi preference defaults to 1. Only a stored 0 together with a mobile connection
        // raises the data-charge dialog. Confirming stores 1, so the dialog stays away until
        // something stores 0 again. Declining stops any current playback and loads nothing.
        int isWifi = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1);
        if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("流量提示")
                        .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                        .setPositiveButton("继续播放", (dialog, which) -> {
                            dialog.dismiss();
                            SharedPreferences.Editor edit = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                            edit.putInt("isWifi", 1);
                            edit.commit();
                            RxBus.getInstance().post(new UpdateConnectEvent());
                            // Inside onDown, position means the first argument, not the field set
                            // above from playPosition; the play-button paths use the field.
                            loadData(position);
                        })
                        .setNegativeButton("不再提醒", (dialog, which) -> {
                            if (MusicManager.isPlaying()) {
                                MusicManager.get().stopMusic();
                            }
                            dialog.dismiss();
                        });
                builder.create().show();
            } else
                loadData(position);
        } else
            loadData(position);
    }

    /**
     * playPosition must be a valid index into mFmEntities, otherwise get throws before any request
     * is sent. The request is asynchronous, and playback starts only in onNext.
     */
    private void loadData(int playPosition) {
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/fm?", RequestMethod.GET);
        // Rewrites plus signs to spaces in the stored name itself, so later loads of this entity
        // send the rewritten value.
        mFmEntities.get(playPosition).setUrl(mFmEntities.get(playPosition).getUrl().replaceAll("\\+", " "));
        request.add("typeword", mFmEntities.get(playPosition).getUrl());
        request.add("userId", String.valueOf(mId));
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    ArrayList<MusicEntity> musicEntities = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<MusicEntity>>() {
                    }.getType());
                    // Shares the raw list under the tag fm_list before it is converted.
                    RxBus.getInstance().post(new AddHomeDialogListEvent(musicEntities, "fm_list"));
                    for (int i = 0; i < musicEntities.size(); i++) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongId(String.valueOf(musicEntities.get(i).getMusicId()));
                        String singerName = musicEntities.get(i).getSingerName();
                        String singer = "";
                        String singerPinYin = "";
                        // Handles names like Ab(Cd) or the same with full-width brackets, which
                        // are checked first. Text before the first opening bracket becomes the
                        // artist, and text between it and the last closing bracket becomes the
                        // description, so Ab(Cd) gives artist Ab and description Cd. An opening
                        // bracket without a closing one leaves the description empty. Without
                        // brackets, the artist is the name and the description its pinyin. A blank
                        // name leaves both empty.
                        if (StringUtils.isNotBlank(singerName)) {
                            if (singerName.contains("（")) {
                                singerPinYin = singerName.substring(0, singerName.indexOf("（"));
                                if (singerName.contains("）")) {
                                    singer = singerName.substring(singerName.indexOf("（") + 1, singerName.lastIndexOf("）"));
                                }
                            } else if (StringUtils.isNotBlank(singerName) && singerName.contains("(")) {
                                singerPinYin = singerName.substring(0, singerName.indexOf("("));
                                if (singerName.contains(")")) {
                                    singer = singerName.substring(singerName.indexOf("(") + 1, singerName.lastIndexOf(")"));
                                }
                            } else {
                                singer = PinYinUtils.getPingYin(singerName);
                                singerPinYin = singerName;
                            }
                        }
                        songInfo.setArtist(singerPinYin);
                        songInfo.setDescription(singer);
                        songInfo.setSongName(musicEntities.get(i).getMusicName());
                        if (musicEntities.get(i).isColle())
                            songInfo.setFavorites(1);
                        else
                            songInfo.setFavorites(0);
                        // Absolute http links are kept unless they end in null, and paths starting
                        // with audio are joined to the file host. Anything else leaves the song
                        // without a URL. Covers follow the same rule with the images prefix.
                        if (musicEntities.get(i).getMusicFile().startsWith("http") && !musicEntities.get(i).getMusicFile().endsWith("null")) {
                            songInfo.setSongUrl(musicEntities.get(i).getMusicFile());
                        } else if (musicEntities.get(i).getMusicFile().startsWith("audio")) {
                            songInfo.setSongUrl("http://oss.files.example/" + musicEntities.get(i).getMusicFile());
                        }
                        if (musicEntities.get(i).getThbum().startsWith("http"))
                            songInfo.setSongCover(musicEntities.get(i).getThbum());
                        else if (musicEntities.get(i).getThbum().startsWith("images"))
                            songInfo.setSongCover("http://oss.files.example/" + musicEntities.get(i).getThbum());
                        playSongList.add(songInfo);
                    }
                    /* 记录最后播放的歌曲并开始播放 */
                    PlayerHelper.saveLastPlayItem(playSongList.get(0));
                    // Hands the whole queue to the player and starts playback at index 0.
                    MusicManager.get().playMusic(playSongList, 0);
                } catch (Exception e) {
                    LogUtil.error(FmFrag.class.getSimpleName(), e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Re-read on every click so that a login made elsewhere takes effect.
        userId = UserIsLogin.getUserId(getContext());
        switch (view.getId()) {
            case R.id.fm_play:
                // Once a station has been chosen, play toggles playback: while playing it pauses,
                // and with status value 4 it resumes. Other statuses change nothing in this step.
                if (isFirst) {
                    //更改状态
                    if (MusicManager.isPlaying()) {
                        fmPlay.setImageResource(R.mipmap.icon_pause);
                        MusicManager.get().pauseMusic();
                    } else if (MusicManager.get().getStatus() == 4) {
                        fmPlay.setImageResource(R.mipmap.icon_play);
                        MusicManager.get().resumeMusic();
                    }
                    // When the player holds no queue, the station from the last onDown (the
                    // position field) is fetched again, behind the same data-charge dialog as in
                    // onDown.
                    List<SongInfo> manager = MusicManager.get().getPlayList();
                    if (manager == null || manager.isEmpty()) {
                        int isWifi = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1);
                        if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                            if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("流量提示")
                                        .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                        .setPositiveButton("继续播放", (dialog, which) -> {
                                            dialog.dismiss();
                                            SharedPreferences.Editor edit = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                            edit.putInt("isWifi", 1);
                                            edit.commit();
                                            RxBus.getInstance().post(new UpdateConnectEvent());
                                            loadData(position);
                                        })
                                        .setNegativeButton("不再提醒", (dialog, which) -> {
                                            if (MusicManager.isPlaying()) {
                                                MusicManager.get().stopMusic();
                                            }
                                            dialog.dismiss();
                                        });
                                builder.create().show();
                            } else
                                loadData(position);
                        } else
                            loadData(position);
                    }
                } else {
                    // The first press with no station chosen loads station index 1 through the
                    // same dialog flow.
                    isFirst = true;
                    int isWifi = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).getInt("isWifi", 1);
                    if (isWifi == 0 && MyUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                        if (NetWorkUtils.isMobileConnected(getActivity().getApplicationContext())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("流量提示")
                                    .setMessage("当前非WIFI环境，继续播放会被运营商收取流量费用")
                                    .setPositiveButton("继续播放", (dialog, which) -> {
                                        dialog.dismiss();
                                        SharedPreferences.Editor edit = getActivity().getSharedPreferences("isWIfi", Context.MODE_PRIVATE).edit();
                                        edit.putInt("isWifi", 1);
                                        edit.commit();
                                        RxBus.getInstance().post(new UpdateConnectEvent());
                                        loadData(1);
                                    })
                                    .setNegativeButton("不再提醒", (dialog, which) -> {
                                        if (MusicManager.isPlaying()) {
                                            MusicManager.get().stopMusic();
                                        }
                                        dialog.dismiss();
                                    });
                            builder.create().show();
                        } else
                            loadData(1);
                    } else
                        loadData(1);
                }
                break;
            case R.id.fm_next:
                // Advances within whatever queue MusicManager currently holds.
                MusicManager.get().playNext();
                break;
            case R.id.fm_sc:
                // Favouriting needs a logged-in user (otherwise LoginActivity opens), an attached
                // player listener and a current song. The button flips at once, before the server
                // replies. The new state is then broadcast with the song id so other screens
                // agree.
                if (userId != 0) {
                    if (!isRemoveListener) {
                        if (MusicManager.get().getCurrPlayingMusic() != null) {
                            if (isColle) {
                                isColle = false;
                                fmSc.setSelected(false);
                                // The same type value 1 is sent for both delete and add.
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect", view, "1", MusicManager.get().getCurrPlayingMusic().getSongId() + "");
                            } else {
                                isColle = true;
                                fmSc.setSelected(true);
                                postCollectItem(AppConstant.SERVER + "/chaoerAppTest/user/addcollect", view, "1", MusicManager.get().getCurrPlayingMusic().getSongId() + "");
                            }
                            RxBus.getInstance().post(new UpadteHomeCollectEvent(isColle, MusicManager.get().getCurrPlayingMusic().getSongId()));
                        } else
                            Toast.makeText(getContext(), "暂无歌曲", Toast.LENGTH_SHORT).show();
                    }
                } else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    /**
     * Sends the add or delete request after the caller has already flipped the button; the reply
     * is only shown as a toast and never reverts that state.
     */
    private void postCollectItem(String url, View view, String type, String musicId) {
        // Reads the id from StringLoginModel, a different source from the UserIsLogin id checked
        // in onClick, so this check can still redirect to login.
        if (StringLoginModel.getUserId(getContext()) == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("userId", StringLoginModel.getUserId(getContext()));
            request.add("type", type);
            request.add("musicId", musicId);
            RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
                @Override
                public void onNext(Response<String> response) {
                    Log.e("post", response.get());
                    try {
                        JSONObject json = new JSONObject(response.get());

                        // The reply may arrive after the fragment is detached, so the toast is
                        // shown only while a context exists.
                        if (getContext() != null) {
                            Toast toast = Toast.makeText(getContext(), json.getString("msg"), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        Integer.parseInt(json.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Loading and error callbacks from the player are not used.
     */
    @Override
    public void onAsyncLoading(boolean flag) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onMusicSwitch(SongInfo music) {
        // Runs on every song change. The song's favorites value of 1 or 0 drives isColle and the
        // favourite button, and then the title, artist, description and cover follow.
        if (music.getFavorites() == 1) {
            isColle = true;
            fmSc.setSelected(true);
        } else {
            isColle = false;
            if (fmSc != null)
                fmSc.setSelected(false);
        }
        if (mFmMusicName != null)
            mFmMusicName.setText(music.getSongName());
        if (mFmMusicAuthor != null)
            mFmMusicAuthor.setText(music.getArtist());
        if (mFmMusicAuthorEn != null)
            mFmMusicAuthorEn.setText(music.getDescription());
        if (mFmBgImg != null) {
            // An empty cover shows the default image, and the error option also shows it when a
            // cover fails to load.
            if (!TextUtils.isEmpty(music.getSongCover())) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
                Glide.with(this).load(music.getSongCover()).apply(requestOptions).into(mFmBgImg);
            } else {
                Glide.with(this).load(R.mipmap.img_default).into(mFmBgImg);
            }
        }
    }

    @Override
    public void onPlayerStart() {
        // The icon shows the opposite of the state: the pause icon while playing, the play icon
        // otherwise. The null checks cover callbacks that arrive after onDestroyView has nulled
        // the views.
        if (fmPlay != null)
            fmPlay.setImageResource(R.mipmap.icon_pause);
    }

    @Override
    public void onPlayerPause() {
        if (fmPlay != null)
            fmPlay.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onPlayCompletion() {
        if (fmPlay != null)
            fmPlay.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onPlayerStop() {
        if (fmPlay != null)
            fmPlay.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the views through the view binder. The player listener and the three
        // subscriptions are then dropped so that player and RxBus events stop reaching this
        // fragment. The subscriptions must exist, since onCreateView creates them.
        super.onDestroyView();
        ButterKnife.unbind(this);
        MusicManager.get().removePlayerEventListener(this);
        if (!updateCollect.isUnsubscribed())
            updateCollect.unsubscribe();
        if (!clearData.isUnsubscribed())
            clearData.unsubscribe();
        if (!addPlayListener.isUnsubscribed())
            addPlayListener.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is reset to non-translucent only when the screen comes back, not when it
        // first appears.
        if (mIsFirstShow) {
            mIsFirstShow = false;
        } else {
            FragStackManager.getInstance().setTranslucent(false).setStatusBar(getActivity());
        }

    }
}
