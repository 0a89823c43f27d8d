/*
 * Shows an FM radio screen: a ViewPager of 350 channel pages built from seven genre titles,
 * track-name and singer labels, a genre background, and play, next and collect buttons. Choosing a
 * page through the adapter's onDown callback, or the first play tap, fetches that channel's track
 * list over Volley and hands it to the shared SingleMediaPlayer. The player then reports track
 * changes back through onIndexChanged. Two broadcast receivers registered on the activity keep the
 * play icon and collect state in step with playback driven elsewhere. The fragment, the player
 * callback and the receivers share mMusic, isColle and the list kept from the last fetch.
 */
package com.jalravio.fashionear.fragment;
import com.jalravio.fashionear.AppConstant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.adapter.FmAdapter;
import com.jalravio.fashionear.entity.FmEntity;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.MediaPlayerState;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.ToastUtils;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own page listener, adapter callback and click listener, so all three kinds
 * of event land on this one instance.
 */
public class FmFragment extends BaseFragment implements ViewPager.OnPageChangeListener , FmAdapter.OnDownLishtern, View.OnClickListener{
    /**
     * These fields are filled both by the ButterKnife binder and by the findViewById calls in
     * onCreateView. They are cleared in onDestroyView while the receivers and the player callback
     * stay registered, hence the null checks around them.
     */
    @Bind(R.id.fm_music_name)       TextView mFmMusicName;
    @Bind(R.id.fm_music_author)     TextView mFmMusicAuthor;
    @Bind(R.id.fm_glide)            ViewPager mFmGlide;
    @Bind(R.id.fm_bg)               ImageView fmBg;
    @Bind(R.id.fm_bg_img)           ImageView fmBgImg;
    @Bind(R.id.fm_sc)               ImageView fmSc;
    @Bind(R.id.fm_play)             ImageView fmPlay;
    @Bind(R.id.fm_next)             ImageView mFmNext;
    /**
     * Holds 350 channel entries, one per page; position i holds genre i % 7.
     */
    private List<FmEntity> mFmEntities;
    /**
     * Holds the string resource ids of the genre titles: the seven titles repeated 50 times.
     */
    private List<Integer> mTittle;
    private FmAdapter mFmAdapter;
    private int pageIndex;
    private int userId;
    /**
     * Records whether the current track is collected. It is set from the track's isColle and
     * flipped by the collect button, and it decides between the add and remove URLs in onClick.
     */
    private boolean isColle = false;
    /**
     * Caches the root view; while it is non-null, onCreateView returns it without rebuilding, and
     * onDestroyView resets it.
     */
    private View view;
    /**
     * Stays false until a channel is first started, so the first play tap fetches channel position
     * 1 instead of toggling playback.
     */
    private boolean isFirst = false;
    private SingleMediaPlayer mInstance;
    /**
     * Holds the user id read in initData, which is appended to each channel URL.
     */
    private int mId;

    private MyPlay myPlay;
    private MyLike myLike;

    private RequestQueue queue;
    private MusicEntity mMusic;
    /**
     * Holds the track list from the most recent successful fetch; mHandler stores it and MyLike
     * searches it.
     */
    private List<MusicEntity> musicEntityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null){
            // Receivers are registered here as well as in onResume, and the null checks keep each
            // one from being registered twice.
            if(myLike == null){
                initMyLike();
            }
            if(myPlay == null){
                initMyPlay();
            }
            view = inflater.inflate(R.layout.fragment_fm,container,false);
            mFmMusicName = (TextView) view.findViewById(R.id.fm_music_name);
            mFmMusicAuthor = (TextView) view.findViewById(R.id.fm_music_author);
            mFmGlide = (ViewPager) view.findViewById(R.id.fm_glide);
            fmBgImg = (ImageView) view.findViewById(R.id.fm_bg_img);

            // Each of these calls targets the same fmBgImg, and a later Glide load into a view
            // replaces the earlier request, so the view settles on the last image, fm_rap.
            loadBigImage(fmBgImg,R.mipmap.caoyaun);
            loadBigImage(fmBgImg,R.mipmap.fm_cyy);
            loadBigImage(fmBgImg,R.mipmap.fm_yg);
            loadBigImage(fmBgImg,R.mipmap.fm_mg);
            loadBigImage(fmBgImg,R.mipmap.fm_yst);
            loadBigImage(fmBgImg,R.mipmap.fm_rap);

            fmSc = (ImageView) view.findViewById(R.id.fm_sc);
            fmPlay = (ImageView) view.findViewById(R.id.fm_play);
            mFmNext = (ImageView) view.findViewById(R.id.fm_next);
            fmBg = (ImageView) view.findViewById(R.id.fm_bg);
            initData();
            initClick();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(myLike != null){
            // The receivers are registered on the activity, so they are unregistered here in
            // onDestroy rather than in onDestroyView. Nulling them lets onResume or onCreateView
            // register fresh ones.
            getActivity().unregisterReceiver(myLike);
            myLike = null;
        }
        if(myPlay != null){
            getActivity().unregisterReceiver(myPlay);
            myPlay = null;
        }
    }

    //点击事件初始化
    private void initClick() {
        fmPlay.setOnClickListener(this);
        mFmNext.setOnClickListener(this);
        fmSc.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if(myLike == null){
            initMyLike();
        }
        if(myPlay == null){
            initMyPlay();
        }
    }

    /**
     * Listens for the "like" action. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from
     * reaching the receiver.
     */
    void initMyLike(){
        myLike = new MyLike();
        IntentFilter filter = new IntentFilter();
        filter.addAction("like");
        ContextCompat.registerReceiver(getActivity(),myLike,filter,ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    void initMyPlay(){
        myPlay = new MyPlay();
        IntentFilter filter = new IntentFilter();
        filter.addAction("myplay");
        ContextCompat.registerReceiver(getActivity(),myPlay,filter,ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    /**
     * Bound to the looper of the thread that constructs the fragment, so the fetched list is
     * stored in musicEntityList on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            musicEntityList = (List<MusicEntity>) msg.obj;
        }
    };

    /**
     * Handles "myplay" broadcasts. A non-null "pause" extra switches the button to the play_while
     * icon; otherwise the current track is reloaded from the player, and the collect state, the
     * play_stop icon and the labels are synced to it.
     */
    public class MyPlay extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String pause = intent.getStringExtra("pause");
            if(pause != null){//暂停时
                if (fmPlay != null) {
                    fmPlay.setImageResource(R.mipmap.play_while);
                }
            }else{
                mMusic = SingleMediaPlayer.getInstance().getMusicEntity();
                // mMusic is read straight from the player, so a non-pause broadcast assumes the
                // player has a current track.
                if(mMusic.isColle()){
                    isColle = true;
                    if(fmSc != null) {
                        fmSc.setSelected(true);
                    }
                }else{
                    isColle = false;
                    if(fmSc != null) {
                        fmSc.setSelected(false);
                    }
                }
                if(fmPlay != null) {
                    fmPlay.setImageResource(R.mipmap.play_stop);
                }
                if(mFmMusicName != null) {
                    mFmMusicName.setSelected(true);
                }
                if(mFmMusicName != null) {
                    mFmMusicName.setText(mMusic.getMusicName());
                }
                if(mFmMusicAuthor != null) {
                    mFmMusicAuthor.setText(mMusic.getSingerName());
                }
            }
        }
    }



    /**
     * Acts on the broadcast's "name" extra, which must be present. "stop" and "play" set the play
     * icon. "like" and "unlike" set the collect button when the player's current track matches any
     * track of the last fetched channel list.
     */
    public class MyLike extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String name = extras.getString("name");
            if(name.equals("like")){
                for(int i=0;musicEntityList != null && i<musicEntityList.size();i++){//如果是一样的
                    // A match means the current track's musicId or id equals an entry's musicId;
                    // before any list has been fetched, the loop does nothing.
                    if(SingleMediaPlayer.getInstance().getMusicEntity().getMusicId() == musicEntityList.get(i).getMusicId() || SingleMediaPlayer.getInstance().getMusicEntity().getId() == musicEntityList.get(i).getMusicId()){
                        fmSc.setSelected(true);
                    }
                }
            }else if(name.equals("stop")){
                if (fmPlay != null) {
                    fmPlay.setImageResource(R.mipmap.play_while);
                }
            }else if(name.equals("play")){
                if (fmPlay != null) {
                    fmPlay.setImageResource(R.mipmap.play_stop);
                }
            }else if(name.equals("unlike")){
                for(int i=0;musicEntityList != null && i<musicEntityList.size();i++){//如果是一样的
                    if(SingleMediaPlayer.getInstance().getMusicEntity().getMusicId() == musicEntityList.get(i).getMusicId() || SingleMediaPlayer.getInstance().getMusicEntity().getId() == musicEntityList.get(i).getMusicId()){
                        if(fmSc != null) {
                            fmSc.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initData() {

        // The player is a process-wide singleton, so the play button and callback handed to it
        // here live beyond this fragment's views.
        mInstance = SingleMediaPlayer.getInstance();

        mInstance.setmPlayImg(fmPlay);
        // The player calls this when its current track changes. It updates the same fields as
        // MyPlay, so either path leaves the labels and collect state consistent.
        mInstance.setOnStart(new SingleMediaPlayer.OnMusicStartListern() {
            @Override
            public void onNext() {
            }

            @Override
            public void onDownSucces(File file) {
            }

            @Override
            public void onIndexChanged(MusicEntity musicEntity) {
                mMusic = musicEntity;
                if(mMusic.isColle()){
                    isColle = true;
                    // fmSc is null-checked as in the other branch, since this may fire after the
                    // view is unbound.
                    if(fmSc != null) {
                        fmSc.setSelected(true);
                    }
                }else{
                    isColle = false;
                    if(fmSc != null) {
                        fmSc.setSelected(false);
                    }
                }
                if(mFmMusicName != null) {
                    mFmMusicName.setSelected(true);
                    mFmMusicName.setText(musicEntity.getMusicName());
                }
                if(mFmMusicAuthor != null) {
                    mFmMusicAuthor.setText(musicEntity.getSingerName());
                }
            }
        });

        // An id of 0 means no user is logged in; onClick reads the id again and treats 0 as
        // needing login.
        mId = UserIsLogin.getUserId(getContext());

        mTittle = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mFmEntities = new ArrayList<>();


        // Seven titles times 50 gives 350 pages, so the middle start leaves 175 pages on each
        // side.
        for(int i=0;i<50;i++){
            mTittle.add(R.string.string_check_cyy);
            mTittle.add(R.string.string_check_cyjq);
            mTittle.add(R.string.string_check_rock);
            mTittle.add(R.string.string_check_mgf);
            mTittle.add(R.string.string_check_yst);
            mTittle.add(R.string.string_check_mg);
            mTittle.add(R.string.string_check_rap);
        }

        // j runs alongside i and wraps from 7 to 0, so each entity's id equals i % 7 and matches
        // its title; for example, i = 7 gives j = 0 and the first title again. Only id 1 starts
        // with play set.
        for(int i = 0,j=0;i<mTittle.size();i++,j++) {
            FmEntity entity = new FmEntity();
            View v = layoutInflater.inflate(R.layout.layout_fm,null);
            if(j>6) j=0;
            entity.setId(j);
            if(entity.getId() == 1){
                entity.setPlay(true);
            }else{
                entity.setPlay(false);
            }
            entity.setView(v);
            entity.setTittle(getResources().getString(mTittle.get(i)));
            // The title at position i is URL-encoded as typeword and mId is appended, so the seven
            // genres yield seven distinct URLs, each repeated 50 times.
            String url = AppConstant.SERVER + "/chaoerAppTest/fm?typeword="+ URLEncoder.encode(getResources().getString(mTittle.get(i))) +"&userId="+mId;
            entity.setUrl(url);
            mFmEntities.add(entity);
        }

        mFmAdapter = new FmAdapter(mFmEntities,getContext());

        // Keeps three pages alive on each side of the current page, and the negative margin makes
        // neighbouring pages overlap by 10 pixels.
        mFmGlide.setOffscreenPageLimit(3);
        mFmGlide.setPageMargin(-10);
        mFmGlide.setAdapter(mFmAdapter);
        // Starts at page 350 / 2 = 175, whose genre is 175 % 7 = 0.
        mFmGlide.setCurrentItem(mFmEntities.size() / 2);

        mFmAdapter.setDonwListern(this);

        mFmGlide.addOnPageChangeListener(this);

        // When the player is already playing an FM channel, the icon, labels and background are
        // restored from the player instead of waiting for a new fetch.
        if(mInstance.isFm() && mInstance.isPlaying()){
            mMusic = mInstance.getMusicEntity();
            fmPlay.setImageResource(R.mipmap.play_stop);
            mFmMusicName.setText(mMusic.getMusicName());
            mFmMusicAuthor.setText(mMusic.getSingerName());
            setFMBg(mInstance.getFmEntity().getId());
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields and drops the cached root, so the next onCreateView inflates a
        // new layout and runs initData again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        view = null;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if(mFmGlide != null){
            mFmGlide.invalidate();
        }
    }

    @Override
    public void onPageSelected(int i) {
        int index = i % mFmEntities.size();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Fetches the track list for mFmEntities.get(i), so i is a list position. Each call creates a
     * new Volley queue.
     */
    private void play(final int i){
            queue = Volley.newRequestQueue(getContext());
            String url = mFmEntities.get(i).getUrl();
            Log.e("FmFragment","play("+i+"):"+url);
            JsonObjectRequest objectRequest = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Gson gson = new Gson();

                        // Expects a "data" JSON array of tracks. An empty array is ignored.
                        List<MusicEntity> data = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<MusicEntity>>(){}.getType());
                        if(data == null || data.isEmpty()){
                            return;
                        }

                        // Hands the list to mHandler, which stores it as musicEntityList for
                        // MyLike's matching.
                        Message obtain = mHandler.obtainMessage();
                        obtain.obj = data;
                        mHandler.sendMessage(obtain);

                        //设置数据源
                        mInstance.setmMusicEntity(data);
                        // The player is given the first track through addMusicList, then the
                        // collect button and the channel entity that initData later uses to
                        // restore the background.
                        mInstance.addMusicList(true,data.get(0));
                        mInstance.setmFmSc(fmSc);
                        mInstance.setFmEntity(mFmEntities.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Skipped when the fragment is no longer attached, since there is then no
                    // activity to show the toast on.
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            queue.add(objectRequest);

    }

    @Override
    public void onDown(int id,int i) {
        setFMBg(id);
        play(id);

        int index = 0;
        if(i>0){
            index = i-1;
        }
        mFmGlide.setCurrentItem(index);
        isFirst = true;
    }


    /**
     * Maps a genre id from 0 to 6 to a background colour and a large image; any other id leaves
     * both unchanged. Genres 3 and 5 share the fm_mg image but use different colours.
     */
    private void setFMBg(int id){
        switch (id){
            case 0://春音乐
                if(fmBg != null){
                        fmBg.setImageResource(R.color.colorChunYinYue);

                }
                loadBigImage(fmBgImg,R.mipmap.fm_cyy);
                break;
            case 1:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorCaoYuan);
                }
                loadBigImage(fmBgImg,R.mipmap.caoyaun);
                break;
            case 2:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorYaoGun);
                }
                loadBigImage(fmBgImg,R.mipmap.fm_yg);
                break;
            case 3:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorMengGuFeng);
                }
                loadBigImage(fmBgImg,R.mipmap.fm_mg);
                break;
            case 4:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorYuanShengTai);
                }
                loadBigImage(fmBgImg,R.mipmap.fm_yst);
                break;
            case 5:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorMinGe);
                }
                loadBigImage(fmBgImg,R.mipmap.fm_mg);
                break;
            case 6:
                if(fmBg != null) {
                    fmBg.setImageResource(R.color.colorRap);
                }
                loadBigImage(fmBgImg,R.mipmap.fm_rap);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // User and track are read again on each click, so a login or track change since the last
        // click is seen.
        userId = UserIsLogin.getUserId(getContext());
        mMusic = mInstance.getMusicEntity();
        switch (v.getId()){
            //点击下一首
            case R.id.fm_next:
                if(mInstance == null){
                    return ;
                }
                mInstance.down();
                break;
            //stop_play
            case R.id.fm_play:
                // After the first start, a tap toggles according to the player's state: pausing
                // shows the play_while icon and resuming shows play_stop.
                if(isFirst){
                    if(mInstance.getMediaPlayerState() == MediaPlayerState.Playing){//如果在播放，则设置为暂停状态
                        if(fmPlay != null) {
                            fmPlay.setImageResource(R.mipmap.play_while);
                        }
                        mInstance.pause();
                    }else{
                        // There is nothing to resume until a fetch has set the player's list, so
                        // only a toast is shown.
                        if(mInstance.getmMusicEntity() == null){
                            ToastUtils.showToast(getContext());
                            return ;
                        }
                        if(fmPlay != null) {
                            fmPlay.setImageResource(R.mipmap.play_stop);
                        }
                        mInstance.reStart();
                    }
                }else{
                    // The first tap marks the channel as started, shows play_while and fetches
                    // channel position 1. Later icon changes come from MyPlay and the broadcasts.
                    isFirst = true;
                    if(fmPlay != null) {
                        fmPlay.setImageResource(R.mipmap.play_while);
                    }
                    play(1);
                }
                break;
            //点击收藏
            case R.id.fm_sc:
                // Collecting requires a login. The local flag and the button flip before the
                // request is posted, so the screen does not wait on the server.
                if(userId != 0){
                    if(mMusic == null) {
                        Toast.makeText(getContext(),"暂无歌曲",Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    if(isColle){
                        isColle = false;
                        fmSc.setSelected(false);

                        DrawStart.postCollect(StringLoginModel.getRemoveCollectUrl(mMusic,userId),getContext());

                    }else{
                        isColle = true;
                        fmSc.setSelected(true);

                        DrawStart.postCollect(StringLoginModel.getAddCollectUrl(mMusic,userId),getContext());

                    }
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;
        }
    }

    private void loadBigImage(ImageView bigImageView, int it) {
        // A null view is skipped, so calls before binding or after unbinding do nothing.
        // Glide.with(this) ties the load to this fragment's lifecycle.
        if(bigImageView!= null) Glide.with(this).load(it).into(bigImageView);
    }

}
