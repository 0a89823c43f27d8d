/*
 * Player screen that shows the current track of the SingleMediaPlayer singleton with its cover,
 * lyrics, progress and favourite state, and sends control clicks to that player. onCreate binds
 * views, opens the "model" preferences, creates and registers three broadcast receivers, reads the
 * "guess" extra, and then initData hands the views to the player. initData then either loads a
 * recommended list from the server or shows the player's current track. When the track changes,
 * initBar refreshes the bar and starts the one-second runnable st on handler. reData asks the
 * server whether the track is collected and posts the answer to mHandler, while LrcThread delivers
 * parsed lyrics to handler as message 257.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.fragment.DissCussFragment;
import com.jalravio.fashionear.lrc.LrcThread;
import com.jalravio.fashionear.lrc.LrcView;
import com.jalravio.fashionear.media.MediaPlayerState;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.ToastUtils;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayActivity extends BaseActivity implements SingleMediaPlayer.OnMusicStartListern {

    @Bind(R.id.play_gaosi)
    ImageView mPlayGaosi;
    @Bind(R.id.play_down)
    ImageView mPlayDown;
    @Bind(R.id.play_share)
    ImageView mPlayShare;
    @Bind(R.id.play_bg)
    ImageView mPlayBg;
    @Bind(R.id.play_bottom_seekbar)
    SeekBar mPlayBottomSeekbar;
    @Bind(R.id.play_bottom_now_time)
    TextView mPlayBottomNowTime;
    @Bind(R.id.play_bottom_sum_time)
    TextView mPlayBottomSumTime;
    @Bind(R.id.play_button_play)
    ImageView mPlayButtonPlay;
    @Bind(R.id.play_button_up)
    ImageView mPlayButtonUp;
    @Bind(R.id.play_button_model)
    ImageView mPlayButtonModel;
    @Bind(R.id.play_bottom_menu)
    ImageView mPlayBottomMenu;
    @Bind(R.id.play_button_next)
    ImageView mPlayButtonNext;
    @Bind(R.id.play_name_music)
    TextView mPlayNameMusic;
    @Bind(R.id.play_lrc_music)
    TextView mPlayLrcMusic;
    @Bind(R.id.mlrc)
    LrcView mlrc;
    /**
     * Shared player instance; initData passes it this screen's seek bar, time labels, play button,
     * cover and lyric view so the player can update them itself.
     */
    SingleMediaPlayer mMedia = SingleMediaPlayer.getInstance();
    /**
     * Play-mode codes stored under the key "model": getIint returns 1 when nothing is stored, and
     * the mode button cycles 1, 2, 3 and back to 1.
     */
    private final int PLAY_MODEL_LIST = 1;
    private final int PLAY_MODEL_RANDOM = 2;
    private final int PLAY_MODEL_ONE = 3;
    private SharedPreferences mModel;
    /**
     * Both receivers are built in initModel, which onCreate runs before initReceiver registers
     * them, so swapping those two calls would register null receivers.
     */
    private BroadcastReceiver mModelbor;
    private BroadcastReceiver mAdapLike;
    private ShareDialog mShareDialog;
    /**
     * Runs on the main thread and serves two jobs: it takes lyric lists posted by LrcThread with
     * what 257, and it runs the repeating progress runnable st.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 歌词
            if (isFinishing()) return;
            if (msg.what == 257) {
                List lrcs=(List) msg.obj;
                mlrc.setLrcData(lrcs);
            }
        }
    };
    @Bind(R.id.play_like)
    ImageView mPlayLike;
    /**
     * 1 means the screen was opened for the recommended list (guess path); any other value,
     * including the default 0, shows the player's current track.
     */
    private  int mGuess;
    private MusicEntity mMusicEntity;
    private List<MusicEntity> mMusicEntityList;
    /**
     * Kept equal to the selected state of mPlayLike; the like click reads it to choose between
     * adding and removing the favourite.
     */
    private boolean isCollect =false;
    private Gson mGson=new Gson();
    private StringBuffer mSb=new StringBuffer(AppConstant.SERVER_1 + "/chaoerAppTest/music/musicid?");
    private int mIsCollect=0;
    /**
     * Receives the server result of reData in arg1 (1 means collected) and the recommended list
     * from guess. Every message also replaces the player's start listener, so after the first
     * message track changes go to the anonymous listener below instead of this activity's
     * onIndexChanged.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isFinishing())return;
            // Unlike this activity's own onIndexChanged, this listener also refreshes
            // mMusicEntityList from the player and calls reData, so each new track gets its
            // favourite state from the server.
            mMedia.setOnStart(new SingleMediaPlayer.OnMusicStartListern() {
                @Override
                public void onIndexChanged(MusicEntity music) {
                    mMusicEntityList = mMedia.getmMusicEntity();
                    mMusicEntity = music;
                    initBar(mMusicEntity);
                    if (mMusicEntity.getMusicLyric() != null) {
                        new LrcThread(mMusicEntity.getMusicLyric(), handler).start();
                    }
                    reData();
                }

                @Override
                public void onNext() {

                }

                @Override
                public void onDownSucces(File file) {
                    PlayActivity.this.onDownSucces(file);
                }
            });
            // For messages sent by guess, arg1 is never set; obtainMessage returns a reset
            // message, so arg1 is 0 and the heart shows unselected.
            mIsCollect = msg.arg1;
            if (mIsCollect==1){
                mPlayLike.setSelected(true);
                isCollect=true;
            }else{
                mPlayLike.setSelected(false);
                isCollect=false;
            }
        }
    };
    @Bind(R.id.play_disscuss)
    ImageView mPlayDisscuss;
    @Bind(R.id.play_circle)
    ImageView mPlayCircle;
    private MyPlay myPlay;
    private RequestQueue mQueue;
    /**
     * True while the lyric view has the screen to itself, that is after lrcShow has hidden the
     * cover, title, singer and background.
     */
    private boolean isShow=false;
    /**
     * 0 when no user is logged in; the like click sends such users to LoginActivity.
     */
    private int mUserId;

    /**
     * bind must come before any helper that touches a view. initIsGuess must come before initData,
     * because initData reads mGuess to choose between the recommended list and the current track.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        mModel = getSharedPreferences("model", 0);
        PushAgent.getInstance(this).onAppStart();
        mUserId=UserIsLogin.getUserId(this);
        initModel();
        initReceiver();
        initIsGuess();
        initData();
        initClikc();
    }


    /**
     * Registers three receivers: "myplay" refreshes the screen from the player, "model" changes
     * the mode icon and "adapLike" changes the heart. onDestroy unregisters them.
     */
    void initReceiver(){
        myPlay=new MyPlay();
        IntentFilter issf=new IntentFilter();
        issf.addAction("myplay");
        registerReceiver( myPlay, issf);
        //设置广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("model");
        registerReceiver(mModelbor,intentFilter);
        IntentFilter intentFilter2=new IntentFilter();
        intentFilter2.addAction("adapLike");
        registerReceiver(mAdapLike,intentFilter2);
    }


    private void initModel() {
        mModelbor = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only codes 1 to 3 change the icon; a missing extra gives 0, which matches no
                // case and leaves the icon as it is.
                switch (intent.getIntExtra("model", 0)){
                    case 1:
                        mPlayButtonModel.setImageResource(R.mipmap.icon_model_list);
                        break;
                    case 2:
                        mPlayButtonModel.setImageResource(R.mipmap.icon_model_random);
                        break;
                    case 3:
                        mPlayButtonModel.setImageResource(R.mipmap.icon_model_one);
                        break;
                }
            }
        };
        mAdapLike = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the values "unlike" and "like" change state; any other string leaves the
                // heart and isCollect unchanged.
                String isLike = intent.getStringExtra("like");
                if (isLike.equals("unlike")){
                    isCollect = false;
                    mPlayLike.setSelected(false);
                }else if (isLike.equals("like")){
                    isCollect = true;
                    mPlayLike.setSelected(true);
                }
            }
        };
    }

    /**
     * The lyric view and the cover both flip isShow, so tapping either one switches between the
     * full lyric view and the cover view.
     */
    private void initClikc() {
        mlrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow){
                    isShow = false;
                    lrcHide();
                }else{
                    isShow = true;
                    lrcShow();
                }
            }
        });
        mPlayCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow){
                    isShow = false;
                    lrcHide();
                }else{
                    isShow = true;
                    lrcShow();
                }
            }
        });
    }

    /**
     * Brings back the cover, title, singer and background that lrcShow hid.
     */
    void lrcHide(){
        mPlayCircle.setVisibility(View.VISIBLE);
        mPlayNameMusic.setVisibility(View.VISIBLE);
        mPlayLrcMusic.setVisibility(View.VISIBLE);
        mPlayBg.setVisibility(View.VISIBLE);
    }
    /**
     * Removes the cover, title, singer and background with GONE rather than INVISIBLE, so they
     * stop taking layout space and the lyric view takes the whole area.
     */
    void lrcShow(){
        mPlayCircle.setVisibility(View.GONE);
        mPlayNameMusic.setVisibility(View.GONE);
        mPlayLrcMusic.setVisibility(View.GONE);
        mPlayBg.setVisibility(View.GONE);
    }

    private void initIsGuess() {
        mGuess = getIntent().getIntExtra("guess", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered here, and the repeating progress runnable st is removed.
        handler.removeCallbacks(st);
        isCollect=false;
        if (mModelbor!=null)
        unregisterReceiver(mModelbor);
        if (mAdapLike!=null)
        unregisterReceiver(mAdapLike);
        if (myPlay!=null)
        unregisterReceiver(myPlay);
    }

    /**
     * The transition is set after super.finish() so closing uses the activity_close animation,
     * with no animation for the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    /**
     * Resets the times, the names and the lyric view, so stale values do not stay on screen while
     * the player switches tracks.
     */
    public void clear() {
        mPlayBottomSumTime.setText("00:00");
        mPlayBottomNowTime.setText("00:00");
        mPlayNameMusic.setText("");
        mPlayLrcMusic.setText("");
        mlrc.setLrcData(null);
    }

    /**
     * Hands the views to the player and draws the stored play mode. It then chooses a path: when
     * mGuess is 1 it fetches recommendations, otherwise it shows the player's current track and
     * asks the server for its favourite state.
     */
    private void initData() {
        mMedia.setmCircle(mPlayCircle);
        mlrc.setTEXTSIZE(PinYinUtils.dip2px(this, 12));
        mlrc.setPlayingTextsize(PinYinUtils.dip2px(this, 15));
        mShareDialog = new ShareDialog(this);
        if (getIint() == PLAY_MODEL_LIST) {
            mPlayButtonModel.setImageResource(R.mipmap.icon_model_list);
        } else if (getIint() == PLAY_MODEL_RANDOM) {
            mPlayButtonModel.setImageResource(R.mipmap.icon_model_random);
        } else if (getIint() == PLAY_MODEL_ONE) {
            mPlayButtonModel.setImageResource(R.mipmap.icon_model_one);
        }
        mPlayBottomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. st moves the bar every second with setProgress,
                // which reports fromUser as false, so those updates do not seek the player back to
                // the same spot.
                if (fromUser){
                    mMedia.seekTo(progress);
                    mlrc.setCurrendTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The activity is only the first start listener; the first message handled by mHandler
        // replaces it with the anonymous listener there.
        mMedia.setOnStart(this);
        mMedia.setLrc(mlrc);
        mMedia.setmPlayImg(mPlayButtonPlay);
        mMedia.setmSeekBar(mPlayBottomSeekbar);
        mMedia.setmCurrTime(mPlayBottomNowTime);
        mMedia.setmSumTime(mPlayBottomSumTime);
        mQueue= Volley.newRequestQueue(this);
        mPlayNameMusic.setSelected(true);
        // 选择了猜你喜欢
        if(mGuess==1) {
            guess();
        }else{
            // The field is still null on first creation, so the screen falls back to the track the
            // player currently holds.
            if (mMusicEntity == null) {
                mMusicEntity = mMedia.getMusicEntity();
            }
            initBar(mMusicEntity);
            reData();
        }
    }

    /**
     * Without a stored "like" preference it opens CheckLikeActivity and sends no request.
     * Otherwise it fetches the user's interest list by userId.
     */
    void guess(){
        String likestart= UserIsLogin.getLike(this,"userPhone").getString("like",null);
        if (likestart==null){
            startActivity(new Intent(this,CheckLikeActivity.class));
            return;
        }
        mSb=new StringBuffer(AppConstant.SERVER_1 + "/chaoerAppTest/user/interest?")
                .append("userId=").append(mUserId);
        JsonObjectRequest request=new JsonObjectRequest(mSb.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    List<MusicEntity> list=mGson.fromJson(response.getJSONArray("data")
                            .toString(),new TypeToken<List<MusicEntity>>(){}.getType());
                    // Each entry gets the storage host put before its file and avatar paths and
                    // the current time as its add time before the list goes to the player.
                    for(int i=0;i<list.size();i++){
                        list.get(i).setMusicFile("http://oss.app.example/"+list.get(i).getMusicFile());
                        list.get(i).setmAddTime(System.currentTimeMillis());
                        list.get(i).setAvatar("http://oss.app.example/" + list.get(i).getAvatar());
                    }
                    // A non-empty list replaces the player's list, and its first entry is passed
                    // to addMusicList. The message that follows is sent even for an empty list, so
                    // mHandler still installs its listener and clears the heart.
                    if(list!=null&&list.size()>0){
                        mMedia.setmMusicEntity(list);
                        mMedia.addMusicList(list.get(0));
                    }
                    Message msg=mHandler.obtainMessage();
                    msg.obj=list;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, not only a timeout, shows the same timeout toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PlayActivity.this, "网络请求超时", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        mQueue.add(request);
    }

    @OnClick({R.id.play_down, R.id.play_share, R.id.play_bottom_seekbar, R.id.play_bottom_now_time, R.id.play_bottom_sum_time, R.id.play_button_play, R.id.play_button_up, R.id.play_button_model, R.id.play_bottom_menu, R.id.play_button_next, R.id.play_like, R.id.play_disscuss})
    public void onViewClicked(View view) {
        // The seek bar and current-time label have no case, and the total-time label has an empty
        // one, so clicks on those three do nothing.
        switch (view.getId()) {
            case R.id.play_bottom_sum_time:
                break;
            case R.id.play_down:
                finish();
                break;
            // Needs a current track and a logged-in user. It flips isCollect and the heart,
            // updates the player's copy with upMusic, broadcasts the new state under action
            // "like", and posts the add or remove URL to the server.
            case R.id.play_like:
                if (mMusicEntity != null) {
                    if (UserIsLogin.getUserId(this) == 0) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        if (isCollect) {
                            Intent intent = new Intent();
                            intent.setAction("like");
                            intent.putExtra("name", "unlike");
                            sendBroadcast(intent);
                            isCollect = false;
                            mMusicEntity.setColle(false);
                            mMedia.upMusic(mMusicEntity);
                            mPlayLike.setSelected(false);
                            DrawStart.postCollect(StringLoginModel.getRemoveCollectUrl(mMusicEntity, mUserId), this);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("like");
                            // The server id is musicId when it is non-zero and id otherwise; for
                            // example musicId 0 with id 42 sends 42. Only the "like" broadcast
                            // carries an id.
                            intent.putExtra("id", mMusicEntity.getMusicId() == 0 ? mMusicEntity.getId() : mMusicEntity.getMusicId());
                            intent.putExtra("name", "like");
                            sendBroadcast(intent);
                            isCollect = true;
                            mMusicEntity.setColle(true);
                            mMedia.upMusic(mMusicEntity);
                            mPlayLike.setSelected(true);
                            DrawStart.postCollect(StringLoginModel.getAddCollectUrl(mMusicEntity, mUserId), this);
                        }
                    }
                } else {
                    ToastUtils.showToast(this);
                }

                break;
            case R.id.play_share:
                if (mMusicEntity != null) {
                    mShareDialog.showDialog(this, mMusicEntity);
                }


                break;
            case R.id.play_button_play:
                // Playing pauses and broadcasts "stop". Any other state first rejects an empty
                // list with a toast and returns; a null list still broadcasts "play" but then only
                // shows ToastUtils' toast without starting playback.
                if (mMedia.getMediaPlayerState() == MediaPlayerState.Playing) {
                    mPlayButtonPlay.setImageResource(R.mipmap.play_while);
                    Intent intent = new Intent();
                    intent.setAction("like");
                    intent.putExtra("name", "stop");
                    sendBroadcast(intent);
                    mMedia.pause();
                } else {
                    if (mMedia.getmMusicEntity() != null && mMedia.getmMusicEntity().size() <= 0) {
                        Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("like");
                    intent.putExtra("name", "play");
                    sendBroadcast(intent);
                    if (mMedia.getmMusicEntity() == null) {
                        ToastUtils.showToast(this);
                    } else {
                        mPlayButtonPlay.setImageResource(R.mipmap.play_stop);
                        mMedia.reStart();
                    }
                }

                break;
            case R.id.play_button_up:
                // Both previous and next do nothing without a non-empty list; previous clears the
                // labels after calling up, while next clears them before calling down.
                if (mMedia.getmMusicEntity() != null && mMedia.getmMusicEntity().size() > 0) {
                    mMedia.up();
                    clear();
                }
                break;
            case R.id.play_button_model:
                // Each click moves to the next mode in the cycle list, random, single and back to
                // list, saves it and redraws the icon. No "model" broadcast is sent from here.
                if (getIint() == PLAY_MODEL_LIST) {
                    mPlayButtonModel.setImageResource(R.mipmap.icon_model_random);
                    putModel(PLAY_MODEL_RANDOM);
                } else if (getIint() == PLAY_MODEL_RANDOM) {
                    mPlayButtonModel.setImageResource(R.mipmap.icon_model_one);
                    putModel(PLAY_MODEL_ONE);
                } else if (getIint() == PLAY_MODEL_ONE) {
                    mPlayButtonModel.setImageResource(R.mipmap.icon_model_list);
                    putModel(PLAY_MODEL_LIST);
                }
                break;
            case R.id.play_bottom_menu:
                if (mMedia.getmMusicEntity() == null) {
                    ToastUtils.showToast(this);
                } else {
                    // The click callback given to the playlist dialog blanks the labels and puts
                    // the default cover, background and heart images back.
                    mShareDialog.showPlayList(this, mMedia.getmMusicEntity(),PlayActivity.this, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clear();
                            mPlayCircle.setImageResource(R.mipmap.bg_black);
                            mPlayGaosi.setImageResource(R.color.beijing);
                            mPlayLike.setImageResource(R.mipmap.baide_like);
                        }
                    });
                }

                break;
            case R.id.play_button_next:
                if (mMedia.getmMusicEntity() != null && mMedia.getmMusicEntity().size() > 0) {
                    clear();
                    mMedia.down();
                }

                break;
            case R.id.play_disscuss:
                if (mMusicEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("musicEntity", mMusicEntity);
                    // DissCussFragment is started as an activity, with the current track passed as
                    // the Parcelable extra "musicEntity".
                    Intent intent = new Intent(this, DissCussFragment.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this);
                }
                break;
        }
    }

    /**
     * Returns the stored play mode, or 1 (list) when none has been saved yet.
     */
    int getIint() {
        return mModel.getInt("model", 1);
    }

    /**
     * commit writes synchronously, so the getIint calls that follow see the new mode.
     */
    void putModel(int model) {
        SharedPreferences.Editor Edit = mModel.edit();
        Edit.putInt("model", model);
        Edit.commit();
    }


    private float x1;
    private float x2;
    private float y1;
    private float y2;

    /**
     * Only touches that no child view consumed reach here. A press followed by a release more than
     * 50 px lower closes the screen; for example, down at y 200 and up at y 260 gives 60, which is
     * more than 50, so finish runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (y2 - y1 > 50) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the pause icon when the player is already playing, then requests the collected state
     * for the current track and user. The reply is parsed from the string field "isCollect" and
     * sent to mHandler in arg1; a network error changes nothing. The title and singer are set
     * right away, without waiting for the reply.
     */
    void reData(){
        if (mMedia.getMediaPlayerState() == MediaPlayerState.Playing) {
            mPlayButtonPlay.setImageResource(R.mipmap.play_stop);
        }
        if (mMusicEntity != null) {
            mSb=new StringBuffer(AppConstant.SERVER_1 + "/chaoerAppTest/music/musicid?");
            String url = mSb.append("musicId=")
                    .append(mMusicEntity.getMusicId() == 0 ? mMusicEntity.getId() : mMusicEntity.getMusicId())
                    .append("&userId=").append(mUserId)
                    .toString();
            JsonObjectRequest request = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int isCollect = Integer.parseInt(response.getString("isCollect"));
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = isCollect;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            mQueue.add(request);
            //设置歌名
            mPlayNameMusic.setText(mMusicEntity.getMusicName());
            //设置歌手
            mPlayLrcMusic.setText(mMusicEntity.getSingerName());
        }
    }
    /**
     * Called by the player while this activity is still its start listener; it stores the new
     * track, starts lyric parsing when lyrics are present, and refreshes the bar.
     */
    @Override
    public void onIndexChanged(MusicEntity music) {
        mMusicEntity=music;
        if (mMusicEntity.getMusicLyric() != null) {
            new LrcThread(mMusicEntity.getMusicLyric(), handler).start();
        }
        initBar(mMusicEntity);
    }

    @Override
    public void onDownSucces(File file) {
        if(file==null){
            return;
        }
        // A file is parsed only when its length in bytes is greater than the length of the host
        // prefix plus 2. That prefix is 23 characters, so only files of at least 26 bytes are
        // parsed.
        if(file.length()>"http://oss.app.example/".length()+2)
        new LrcThread(file,handler).start();
    }

    /**
     * The heart is set from the parameter, but only when the field mMusicEntity is non-null.
     * Progress, maximum and total time are copied only once the player reports a duration above 0.
     * initTime then posts st.
     */
    void initBar(MusicEntity musicEntity){
        if (mMusicEntity != null) {
            if (musicEntity.isColle()) {
                mPlayLike.setSelected(true);
            } else {
                mPlayLike.setSelected(false);
            }
        }
        if (mMedia.getDurationSate() > 0){
            mPlayBottomSeekbar.setProgress(mMedia.getCurrtimeSate());
            mPlayBottomSeekbar.setMax(mMedia.getDurationSate());
            mPlayBottomSumTime.setText(mMedia.getDurationSateString());
        }
        if (musicEntity != null) {
            if (musicEntity.getMusicLyric() != null) {
                new LrcThread(musicEntity.getMusicLyric(), handler).start();
            }
            //设置歌名
            mPlayNameMusic.setText(musicEntity.getMusicName());
            //设置歌手
            mPlayLrcMusic.setText(musicEntity.getSingerName());
        }
        initTime();
    }

    /**
     * Copies the player's position to the lyric view, the seek bar and the time label, then posts
     * itself again 1000 ms later on handler; onDestroy removes it.
     */
    Runnable st = new Runnable() {
        @Override
        public void run() {
            mlrc.setCurrendTime(mMedia.getCurrtimeSate());
            mPlayBottomSeekbar.setProgress(mMedia.getCurrtimeSate());
            mPlayBottomNowTime.setText(mMedia.getCurrtimeSateString());
            handler.postDelayed(st, 1000);
        }
    };

    private void initTime() {
        handler.post(st);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start and end of this screen's session to Umeng analytics in onResume and
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onNext() {

    }
    /**
     * Receives "myplay" broadcasts. Without a "pause" extra it redraws the heart, progress, lyrics
     * and names from the player's current track, as initBar does but without starting st; with the
     * extra it does nothing.
     */
    public class MyPlay extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String pause=intent.getStringExtra("pause");
            if (pause==null) {
                MusicEntity musicEntity = mMedia.getMusicEntity();
                if (musicEntity != null) {
                    if (musicEntity.isColle()) {
                        mPlayLike.setSelected(true);
                    } else {
                        mPlayLike.setSelected(false);
                    }
                }
                if (mMedia.getDurationSate() > 0) {
                    mPlayBottomSeekbar.setProgress(mMedia.getCurrtimeSate());
                    mPlayBottomSeekbar.setMax(mMedia.getDurationSate());
                    mPlayBottomSumTime.setText(mMedia.getDurationSateString());
                }
                if (musicEntity != null) {
                    if (musicEntity.getMusicLyric() != null) {
                        new LrcThread(musicEntity.getMusicLyric(), handler).start();
                    }
                    //设置歌名
                    mPlayNameMusic.setText(musicEntity.getMusicName());
                    //设置歌手
                    mPlayLrcMusic.setText(musicEntity.getSingerName());
                }
            }
        }
    }
}
