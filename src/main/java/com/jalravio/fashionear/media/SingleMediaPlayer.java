/*
 * Keeps a single android MediaPlayer and a play queue of MusicEntity, saving the queue and the
 * current index as JSON in SharedPreferences. addMusicList, up, down and aboutDown pick a track
 * and call playNum. playNum first plays any matching offline copy, then fetches track details with
 * Volley in findMusic and posts them to the handler, which rewrites the file paths, updates the
 * queue, notifies MusicStopService, starts streaming through the caching proxy and downloads
 * lyrics. mediaPlayerState mirrors the player: play sets Prepareing, onPrepared sets Playing,
 * pause and reStart switch between Playing and Pause, and stop or a reset returns to Idle.
 * setmContext, setProxy and setmProBarView must be called before playback, because the
 * preferences, audio manager, proxy and progress bar they set are used without null checks. Audio
 * focus changes pause and resume playback, and onCompletion moves on according to the play mode.
 */
package com.jalravio.fashionear.media;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.HttpUrlSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.broadcast.WifiBroadCast;
import com.jalravio.fashionear.entity.FmEntity;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.lrc.LrcView;
import com.jalravio.fashionear.service.AudioFocusManager;
import com.jalravio.fashionear.service.MusicStopService;
import com.jalravio.fashionear.utils.DownUtils;
import com.jalravio.fashionear.utils.MediaSessionManager;
import com.jalravio.fashionear.utils.OffLineMusic;
import com.jalravio.fashionear.utils.PlayHostory;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.ProgressBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:集成了 Service通知栏部分,以及列表操作,以及进度跳转等功能
 */

public class SingleMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Sole instance, created on the first getInstance call.
     */
    private static SingleMediaPlayer singleMediaPlayer;
    /**
     * Cleared at the start of each playNum and set when an offline copy of the current track
     * starts.
     */
    private boolean isOff = false;
    /**
     * The play queue, stored under the "music_list" key whenever updataMusicListToLocal runs.
     */
    List<MusicEntity> mMusicEntity;
    /**
     * Set once the mobile-data toast has been shown or an offline copy has started, and never
     * cleared in this class, so the toast appears at most once.
     */
    private boolean isPlay = false;
    /**
     * Current track; getLocalMusicList may restore it from preferences before anything plays.
     */
    private MusicEntity mAMusicEntity;
    private boolean isFm = false;
    private FmEntity fmEntity = null;
    private int mPlayModel = 0;
    private static Context mContext;
    /**
     * Tracks the MediaPlayer lifecycle so that pause, seek and similar calls only reach the player
     * in states where it accepts them.
     */
    private MediaPlayerState mediaPlayerState;
    private MediaPlayer mediaPlayer;
    private boolean mIsLoop = false;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the singleton; it
     * receives PLAY messages from findMusic and runs the progress runnable st.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAY) {
                mAMusicEntity = (MusicEntity) msg.obj;
                // upMusic runs before the path rewrites below, so the JSON it saves holds the
                // paths as fetched; the rewrites then change the same object in memory.
                upMusic(mAMusicEntity);
                // Turns a relative file path into a full URL and swaps its last four characters
                // for the suffix, e.g. "a/song.mp3" becomes the prefix plus "a/song-128.mp3".
                mMusicUrl = "http://files.example/" + mAMusicEntity.getMusicFile();
                mMusicUrl = mMusicUrl.substring(0, mMusicUrl.length() - 4);
                mMusicUrl = mMusicUrl + "-128.mp3";
                mAMusicEntity.setMusicFile(mMusicUrl);
                mAMusicEntity.setAvatar("http://files.example/" + mAMusicEntity.getAvatar());
                // Appends an image-processing query to the thumbnail address.
                mAMusicEntity.setThunm(mAMusicEntity.getThunm() + "?x-oss-process=style/img_search_yinyuren10px");
                // Sends the service the name, singer and rewritten thumbnail so its notification
                // can show the new track.
                sendServce("updata");
                // On Wi-Fi the track plays at once; on mobile data it plays only while the
                // "isWifi" preference is 0, its default.
                if (WifiBroadCast.isWIFI) {
                    play(mAMusicEntity.getMusicFile());
                } else {
                    // With a nonzero preference off Wi-Fi nothing plays, but the cover and lyric
                    // steps below still run.
                    if (mIsWIfi.getInt("isWifi", 0) == 0) {
                        if (!isPlay) {
                            isPlay = true;
                            Toast.makeText(mContext, R.string.play_text, Toast.LENGTH_SHORT).show();
                        }
                        play(mAMusicEntity.getMusicFile());
                    }
                }

                if (mSetCircle != null) {
                    mSetCircle.setCircle(mAMusicEntity.getThunm());
                }

                if (mDownUtils == null) {
                    mDownUtils = DownUtils.get(mContext);
                }

                // Lyrics are fetched only when the entity carries a non-empty lyric path.
                if (mAMusicEntity.getMusicLyric().length() > 0) {
                    mDownUtils.download("http://files.example/" + mAMusicEntity.getMusicLyric(), new DownUtils.OnDownloadListener() {

                        @Override
                        public void onDownloadSuccess(File file) {
                            // The lyric path becomes the local file path; it is copied to the
                            // queue entry at mIndex and saved in the offline store under the music
                            // id.
                            mAMusicEntity.setMusicLyric(file.toString());
                            if (mOnMusic != null) mOnMusic.onDownSucces(file);
                            mMusicEntity.get(mIndex).setMusicLyric(mAMusicEntity.getMusicLyric());
                            mOff.insertData(file.toString(), mAMusicEntity.getMusicId());
                        }
                    });
                }
            }
        }

        // Created lazily on the first PLAY message and reused after that.
        private DownUtils mDownUtils;
    };
    private RequestQueue queue;
    /**
     * Position of the current track in the queue; saved as "music_list_index".
     */
    public int mIndex = 0;
    /**
     * Play history; addMusicList records each track added.
     */
    private PlayHostory mHostory;
    /**
     * Offline store; playNum searches it for local copies and onPrepared records each prepared
     * track.
     */
    private OffLineMusic mOff;
    private SharedPreferences model;
    private SharedPreferences mIsWIfi;
    private OnMusicStartListern mOnMusic;
    /**
     * Message code that findMusic uses and handleMessage checks.
     */
    private final int PLAY = 2;
    private ImageView mFmSc;
    private AudioFocusManager.AudioListener playAudioListener = new AudioFocusManager.AudioListener() {

        private boolean isPlay = false;

        @Override
        public void start() {
            if (isPlay) {
                SingleMediaPlayer.getInstance().reStart();
            }
        }

        @Override
        public void pause() {
            isPlay = SingleMediaPlayer.getInstance().isPlaying();
            SingleMediaPlayer.getInstance().pause();
        }
    };
    private TextView mCurrTime;
    private TextView mSumTime;
    private ProgressBarView mProBarView;
    private String mMusicUrl;
    private AudioManager mAudioManager;
    private ImageView mPlayImg;

    private AudioManager.OnAudioFocusChangeListener soundAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        // Remembers whether audio was playing when focus was lost for a short time, so regaining
        // focus resumes playback only in that case.
        private boolean isPlay = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去focus
                    // 记录失去焦点时是否正在播放
                    isPlay = SingleMediaPlayer.getInstance().isPlaying();
                    SingleMediaPlayer.this.pause();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 恢复播放
                    if (isPlay) {
                        SingleMediaPlayer.this.reStart();
                    }
                    break;
                // After a permanent loss the listener is unregistered, so playback returns only
                // when a later play call asks for focus again.
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 长期失去焦点,放弃焦点
                    SingleMediaPlayer.this.pause();
                    mAudioManager.abandonAudioFocus(soundAudioListener);
                    break;
                default:
                    break;
            }

        }
    };
    private LrcView mPlayLrc;
    private ImageView mCircle;
    private ImageView mPlayCircle;
    private SeekBar mSeekBar;
    private SharedPreferences mPlayListSp;
    private MediaSessionManager mediaSessionManager;
    private int duration;
    private int musicId = 0;
    private SetCircleImgListern mSetCircle;
    /**
     * Caching proxy; play and play(String) pass every stream URL through getProxyUrl.
     */
    HttpProxyCacheServer proxy;
    private HttpUrlSource source;

    public MediaPlayerState getMediaPlayerState() {
        return mediaPlayerState;
    }

    public void setmPlayImg(ImageView playImg) {
        mPlayImg = playImg;
    }

    public void setmFmSc(ImageView mFmSc) {
        this.mFmSc = mFmSc;
    }

    public void setmPlayCircle(ImageView mPlayCircle) {
        this.mPlayCircle = mPlayCircle;
    }

    public void setmProBarView(ProgressBarView mProBarView) {
        this.mProBarView = mProBarView;
    }

    public void setmSetCircleListern(SetCircleImgListern mSetCircle) {
        this.mSetCircle = mSetCircle;
    }

    public FmEntity getFmEntity() {
        return fmEntity;
    }

    public void setFmEntity(FmEntity fmEntity) {
        this.fmEntity = fmEntity;
    }

    /**
     * Loads the saved queue on first access; as a side effect this also restores mIndex and the
     * current track.
     */
    public List<MusicEntity> getmMusicEntity() {
        if (mMusicEntity == null)
            mMusicEntity = getLocalMusicList();
        return mMusicEntity != null ? mMusicEntity : null;
    }

    /**
     * Uses getId, or getMusicId when getId is 0, and replaces every queue entry whose id or
     * musicId matches. It then drops duplicates as judged by MusicEntity's equals and hashCode,
     * keeping the first of each in order, and saves the queue.
     */
    public synchronized void upMusic(MusicEntity musicEntity) {
        int id;
        if (musicEntity.getId() == 0) {
            id = musicEntity.getMusicId();
        } else {
            id = musicEntity.getId();
        }
        if (mMusicEntity != null && mMusicEntity.size() > 0) {
            for (int i = 0; i < mMusicEntity.size(); i++) {
                if (id == mMusicEntity.get(i).getMusicId() || id == mMusicEntity.get(i).getId()) {
                    // Removing and inserting at the same index keeps the size fixed, so the loop
                    // counter stays valid.
                    mMusicEntity.remove(i);
                    mMusicEntity.add(i, musicEntity);
                }
            }
            // The HashSet rejects repeats while the list keeps the original order, so [A, B, A]
            // becomes [A, B].
            Set<MusicEntity> menus = new HashSet<>();
            List<MusicEntity> justMenus = new ArrayList<>();
            for (MusicEntity listBean : mMusicEntity) {
                if (menus.add(listBean)) {
                    justMenus.add(listBean);
                }
            }
            // Clearing and refilling keeps the same list object, so anyone holding a reference to
            // the queue sees the result.
            mMusicEntity.clear();
            mMusicEntity.addAll(justMenus);
        }
        updataMusicListToLocal();
    }

    public void setProxy(HttpProxyCacheServer proxy) {
        this.proxy = proxy;
    }

    public void setmSeekBar(SeekBar mSeekBar) {
        this.mSeekBar = mSeekBar;
    }

    public void setmCircle(ImageView mCircle) {
        this.mCircle = mCircle;
    }

    /**
     * Replaces the queue with a deduplicated new list, resets the index to 0 and saves both; a
     * null argument throws NullPointerException in the for-each loop.
     */
    public void setmMusicEntity(List<MusicEntity> mMusicEntity) {
        Set<MusicEntity> menus = new HashSet<>();
        List<MusicEntity> justMenus = new ArrayList<>();
        for (MusicEntity listBean : mMusicEntity) {
            if (menus.add(listBean)) {
                justMenus.add(listBean);
            }
        }
        this.mMusicEntity = justMenus;
        mIndex = 0;
        updataMusicListToLocal();
    }

    private SingleMediaPlayer() {
        mediaPlayerState = MediaPlayerState.Idle;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Returning false from onError makes MediaPlayer call onCompletion, so a failed track
        // moves on through aboutDown.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.getAudioSessionId();
                return false;
            }
        });
    }

    public void setmCurrTime(TextView mCurrTime) {
        this.mCurrTime = mCurrTime;
    }

    public void setmSumTime(TextView mSumTime) {
        this.mSumTime = mSumTime;
    }

    /**
     * Creates the offline store, media session, preferences and audio manager, then loads the
     * saved queue; anything that saves or plays depends on this having run first.
     */
    public void setmContext(Context mContext) {
        SingleMediaPlayer.mContext = mContext;
        mOff = new OffLineMusic(mContext);
        mediaSessionManager = new MediaSessionManager(mContext, this);
        mIsWIfi = mContext.getSharedPreferences("isWIfi", Context.MODE_PRIVATE);
        mPlayListSp = mContext.getSharedPreferences("play_list", Context.MODE_PRIVATE);
        if (mHostory == null)
            mHostory = new PlayHostory(mContext);
        if (mOff == null)
            mOff = new OffLineMusic(mContext);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        getmMusicEntity();
    }

    public MusicEntity getMusicEntity() {
        return mAMusicEntity;
    }

    public static SingleMediaPlayer getInstance() {
        if (singleMediaPlayer == null) {
            singleMediaPlayer = new SingleMediaPlayer();
        }
        return singleMediaPlayer;
    }

    public void setOnStart(OnMusicStartListern onMusic) {
        mOnMusic = onMusic;
    }

    public void setLrc(LrcView plrc) {
        mPlayLrc = plrc;
    }

    /**
     * Tells MusicStopService that playback is paused.
     */
    void sendPea() {
        Intent intent = new Intent(mContext, MusicStopService.class);
        intent.putExtra("music", "pause");
        mContext.startService(intent);
    }

    /**
     * Replaces a null queue with an empty one so "[]" is written, then saves the queue JSON and
     * the index as two separate synchronous commits.
     */
    private void updataMusicListToLocal() {
        Gson gson = new Gson();
        if (mMusicEntity == null) {
            mMusicEntity = new ArrayList<>();
        }
        mPlayListSp.edit().putString("music_list", gson.toJson(mMusicEntity)).commit();
        mPlayListSp.edit().putInt("music_list_index", mIndex).commit();
    }

    /**
     * Parses the saved JSON (default "[]") twice, so the restored current track is a separate
     * object from the returned list's entry and matches it only through equals. The current track
     * is restored only when the saved index is inside the list.
     */
    private List<MusicEntity> getLocalMusicList() {
        Gson gson = new Gson();
        String music_list = mPlayListSp.getString("music_list", "[]");
        mIndex = mPlayListSp.getInt("music_list_index", 0);
        List listBeen = gson.fromJson(music_list, new TypeToken<List<MusicEntity>>() {
        }.getType());
        if (listBeen != null && listBeen.size() > mIndex) {
            mAMusicEntity = (MusicEntity) listBeen.get(mIndex);
        }
        return gson.fromJson(music_list, new TypeToken<List<MusicEntity>>() {
        }.getType());
    }

    /**
     * Needs a non-null current track, because its name, singer and thumbnail go into the intent.
     */
    void sendServce(String msg) {

        Intent intent = new Intent(mContext, MusicStopService.class);
        intent.putExtra("music", msg);
        intent.putExtra("name", mAMusicEntity.getMusicName());
        intent.putExtra("sing", mAMusicEntity.getSingerName());
        intent.putExtra("thumb", mAMusicEntity.getThunm());
        mContext.startService(intent);

    }

    /**
     * A track not already in the queue (by equals) is put at the front: with [B, C], adding A
     * gives [A, B, C] and mIndex 0, while adding C leaves the order alone and sets mIndex to 2. It
     * then records history, starts playNum and saves the queue.
     */
    public synchronized void addMusicList(boolean isFm, MusicEntity mAMusicEntity) {

        this.isFm = isFm;
        if (mMusicEntity == null) {
            mMusicEntity = getLocalMusicList();
            if (mMusicEntity == null)
                mMusicEntity = new ArrayList<>();
        }
        if (!mMusicEntity.contains(mAMusicEntity)) {
            // Copies, clears and refills so the queue stays the same list object.
            List<MusicEntity> musicioe = new ArrayList<>();
            musicioe.addAll(mMusicEntity);
            mMusicEntity.clear();
            mMusicEntity.add(mAMusicEntity);
            mMusicEntity.addAll(musicioe);
        }
        this.mAMusicEntity = mAMusicEntity;
        mHostory.insertData(this.mAMusicEntity);
        mIndex = mMusicEntity.indexOf(mAMusicEntity);
        playNum(this.mAMusicEntity.getMusicId(), mContext);
        updataMusicListToLocal();
    }

    /**
     * Same as the two-argument form with the FM flag false.
     */
    public void addMusicList(MusicEntity mAMusicEntity) {
        addMusicList(false, mAMusicEntity);
    }

    /**
     * 从列表中删除指定的音乐
     *
     * @param position
     */

    public void removeMusic(int position) {
        // If the playing track is being removed, down moves to the next one first. Removing an
        // earlier entry lowers mIndex so it keeps pointing at the same track, e.g. removing 1 when
        // mIndex is 3 gives 2.
        if (isPlaying() && mMusicEntity.get(position).equals(mAMusicEntity)) {
            down();
        }
        mMusicEntity.remove(position);
        if (position < mIndex) mIndex--;
        updataMusicListToLocal();
    }
    /**
     * 从列表中删除指定的音乐
     *
     * @param mMusicEntity
     */


    public void removeMusic(MusicEntity mMusicEntity) {
        // Removes the first entry equal to the argument, after moving on with down if that track
        // is playing; mIndex is not changed here.
        if (isPlaying() && mAMusicEntity.equals(mMusicEntity)) {
            down();
        }
        this.mMusicEntity.remove(mMusicEntity);
        updataMusicListToLocal();
    }

    /**
     * 关闭播放器  清空播放列表
     */
    public void closeMusic() {
        // Stops the player and clears the current track only if it is playing, then empties and
        // saves the queue; mIndex keeps its value.
        if (isPlaying()) {
            stop();
            mAMusicEntity = null;
        }
        mMusicEntity.clear();
        updataMusicListToLocal();
    }

    public boolean isFm() {
        return isFm;
    }

    /**
     * 播放上一首
     */
    public void up() {
        // Modes 1 and 3 step back and wrap (index 0 of 4 goes to 3), mode 2 picks at random, and
        // any other mode replays the current index. An empty queue only resets the index.
        if (mMusicEntity != null) {
            if (mMusicEntity == null || mMusicEntity.size() == 0) {
                mIndex = 0;
                return;
            } else {
                if (getIint() == 1) {
                    mIndex--;
                    if (mIndex < 0) {
                        mIndex = mMusicEntity.size() - 1;
                    }
                } else if (getIint() == 2) {
                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        // Math.random() times the size, truncated, gives 0 to size−1 and can pick
                        // the current track again.
                        mIndex = (int) (Math.random() * mMusicEntity.size());
                    }
                } else if (getIint() == 3) {
                    mIndex--;
                    if (mIndex < 0) {
                        mIndex = mMusicEntity.size() - 1;
                    }
                }
            }
            mAMusicEntity = mMusicEntity.get(mIndex);
            // Passes musicId, or getId when musicId is 0.
            playNum(mMusicEntity.get(mIndex).getMusicId() == 0 ? mMusicEntity.get(mIndex).getId() : mMusicEntity.get(mIndex).getMusicId(), mContext);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Only a Playing player is paused, but the "myplay" broadcast and the service notice below
        // are sent in every state.
        if (mediaPlayerState == MediaPlayerState.Playing) {
            mediaPlayer.pause();
            if (mPlayImg != null) {
                mPlayImg.setImageResource(R.mipmap.play_while);
            }
            mediaPlayerState = MediaPlayerState.Pause;
        }
        Intent intent = new Intent();
        intent.setAction("myplay");
        intent.putExtra("pause", "pause");
        mContext.sendBroadcast(intent);
        sendPea();
    }

    /**
     * 播放完成后自动切到下一首
     */
    public void aboutDown() {
        // Runs after a track finishes, and the index changes only when the queue has more than one
        // entry. Mode 1 advances (index 2 of 3 becomes 3, then wraps to 0), mode 2 picks at
        // random, and mode 3 turns on looping and keeps the index, so the same track is loaded
        // again.
        if (mMusicEntity != null && mMusicEntity.size() != 0) {
            if (mMusicEntity.size() > 1) {
                if (getIint() == 1) {

                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        mIndex++;
                    }
                } else if (getIint() == 2) {
                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        mIndex = (int) (Math.random() * mMusicEntity.size());
                    }
                } else if (getIint() == 3) {
                    this.setSingSate(true);
                }
            }
            if (mIndex >= mMusicEntity.size())
                mIndex = 0;
            mAMusicEntity = mMusicEntity.get(mIndex);
            playNum(mMusicEntity.get(mIndex).getMusicId() == 0 ? mMusicEntity.get(mIndex).getId() : mMusicEntity.get(mIndex).getMusicId(), mContext);
        }
    }

    /**
     * Skips forward on request; unlike aboutDown, mode 3 advances like mode 1 here. A queue of one
     * replays its only track.
     */
    public void down() {
        if (mMusicEntity != null && mMusicEntity.size() != 0) {
            if (mMusicEntity.size() > 1) {
                if (getIint() == 1) {
                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        mIndex++;
                    }
                } else if (getIint() == 2) {
                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        mIndex = (int) (Math.random() * mMusicEntity.size());
                    }

                } else if (getIint() == 3) {
                    if (mMusicEntity.size() == 1) {
                        mIndex = 0;
                    } else if (mMusicEntity.size() > 1) {
                        mIndex++;
                    }
                }
            }
            if (mIndex >= mMusicEntity.size())
                mIndex = 0;
            mAMusicEntity = mMusicEntity.get(mIndex);
            playNum(mMusicEntity.get(mIndex).getMusicId() == 0 ? mMusicEntity.get(mIndex).getId() : mMusicEntity.get(mIndex).getMusicId(), mContext);
        }
    }

    /**
     * Sets looping on the player and records the flag in mIndex's neighbour field mIsLoop.
     */
    public void setSingSate(boolean state) {
        mediaPlayer.setLooping(state);
        mIsLoop = state;
    }

    /**
     * 重新开始播放,通过service暂停,或者焦点改变暂停
     */
    public void reStart() {
        // Resumes from Pause. From Idle with a known current track, it reloads that track through
        // addMusicList instead. The service is told "start" in either case.
        if (mediaPlayerState == MediaPlayerState.Pause) {
            mediaPlayer.start();
            if (mPlayImg != null) {
                mPlayImg.setImageResource(R.mipmap.play_stop);
            }
            mediaPlayerState = MediaPlayerState.Playing;
        } else if (mediaPlayerState == MediaPlayerState.Idle && mAMusicEntity != null) {
            addMusicList(mAMusicEntity);
        }
        Intent intent = new Intent(mContext, MusicStopService.class);
        intent.putExtra("music", "start");
        mContext.startService(intent);

    }

    /**
     * 停止播放
     */
    public void stop() {
        // pause runs first so the UI and the service get the pause notice; only Playing or Pause
        // players are then stopped and reset to Idle.
        pause();
        if (mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayerState = MediaPlayerState.Idle;
        }
    }

    /**
     * 播放列表中的最后一首音乐
     */
    public void play() {
        // Plays the last track in the queue; an empty queue shows a toast, and an IOException
        // leaves the state at Idle.
        if (mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayerState = MediaPlayerState.Idle;
        }
        if (mediaPlayerState == MediaPlayerState.Idle) {
            try {
                if (mMusicEntity.size() < 1) {
                    Toast.makeText(mContext, "没有拿到歌曲", Toast.LENGTH_SHORT).show();
                } else {
                    mediaPlayer.setDataSource(mContext, Uri.parse(proxy.getProxyUrl(mMusicEntity.get(mMusicEntity.size() - 1).getMusicFile())));
                    mediaPlayer.prepareAsync();
                    mediaPlayerState = MediaPlayerState.Prepareing;
                    // Audio focus is requested after preparation starts, and soundAudioListener
                    // handles later focus changes.
                    mAudioManager.requestAudioFocus(soundAudioListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also resets a player that is still preparing, so a new track can replace one that has not
     * finished loading.
     */
    public void play(String mUrl) {
        if (mediaPlayerState == MediaPlayerState.Prepareing || mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayerState = MediaPlayerState.Idle;
        }
        if (mediaPlayerState == MediaPlayerState.Idle) {
            try {
                mediaPlayer.setDataSource(proxy.getProxyUrl(mUrl));
            } catch (IOException e) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayerState = MediaPlayerState.Idle;

                e.printStackTrace();
                return;
            }

            mediaPlayer.prepareAsync();
            mediaPlayerState = MediaPlayerState.Prepareing;

            mAudioManager.requestAudioFocus(soundAudioListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Fetches track details by id for the logged-in user; the queue is created on first use. A
     * JSON error is printed and dropped, and network errors are ignored, so no PLAY message
     * follows in those cases.
     */
    void findMusic(int id, Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        String mUrl;
        mUrl = new String(AppConstant.SERVER + "/chaoerAppTest/music/musicid?musicId=" + id + "&userId=" + UserIsLogin.getUserId(context));
        JsonObjectRequest jsonConnect = new JsonObjectRequest(mUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MusicEntity mAMusicEntity = new Gson().fromJson(response.getJSONObject("data").toString(), new TypeToken<MusicEntity>() {
                    }.getType());
                    // The avatar, singer name and thumbnail come from nested "singer" and "album"
                    // objects and replace whatever the top-level parse produced.
                    mAMusicEntity.setAvatar(response.getJSONObject("data").getJSONObject("singer").getString("avatar"));
                    mAMusicEntity.setSingerName(response.getJSONObject("data").getJSONObject("singer").getString("singerName"));
                    mAMusicEntity.setThunm(response.getJSONObject("data").getJSONObject("album").getString("thumb"));
                    int isCollact = Integer.parseInt(response.getString("isCollect"));

                    // The favourite flag is set only when "isCollect" parses to 1.
                    if (isCollact == 1) {
                        mAMusicEntity.setColle(true);
                    }
                    // Playback continues on the handler, which finishes the setup there.
                    Message msg = handler.obtainMessage();
                    msg.obj = mAMusicEntity;
                    msg.what = PLAY;

                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(jsonConnect);
    }

    /**
     * Searches the offline store using the current track's own id, not the id parameter. Each
     * match that has a file plays it: an "http" URL not ending in "null" plays as is, and an
     * "audio" path gets the file prefix. findMusic then always runs, and its PLAY handling calls
     * play again whenever the network rules allow, which resets the player onto the fetched file.
     */
    void playNum(int id, Context context) {
        isOff = false;
        int id1;
        if (mAMusicEntity.getId() == 0) {
            id1 = mAMusicEntity.getMusicId();
        } else {
            id1 = mAMusicEntity.getId();
        }
        List<MusicEntity> messages = mOff.queryData();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id1 || messages.get(i).getMusicId() == id1) {

                if (mSetCircle != null) {
                    mSetCircle.setCircle(messages.get(i).getAvatar());
                }
                if (messages.get(i).getMusicFile() != null) {
                    isPlay = true;
                    isOff = true;
                    mAMusicEntity = messages.get(i);
                    if (messages.get(i).getMusicFile().startsWith("http") && !messages.get(i).getMusicFile().endsWith("null")) {
                        play(messages.get(i).getMusicFile());
                    } else if (messages.get(i).getMusicFile().startsWith("audio")) {
                        play("http://files.example/" + messages.get(i).getMusicFile());
                    }
                }

            }
        }
        findMusic(id, context);
    }

    /**
     * Notifies the service, broadcasts "myplay" with no extras, records the track offline and
     * starts playback. UI callbacks run only when an OnMusicStartListern is set, and they receive
     * the queue entry at mIndex.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Intent intent = new Intent(mContext, MusicStopService.class);
        intent.putExtra("music", "start");
        mContext.startService(intent);
        Intent intent1 = new Intent();
        intent1.setAction("myplay");
        mOff.insertData(mAMusicEntity);
        mContext.sendBroadcast(intent1);
        mp.start();

        if (mOnMusic != null) {
            if (mPlayImg != null) {
                mPlayImg.setImageResource(R.mipmap.play_stop);

            }
            if (mPlayCircle != null ) {
            }
            if(mOnMusic==null){
                return;
            }
            if (mOnMusic != null) {
                mOnMusic.onIndexChanged(mMusicEntity.get(mIndex));
            }
            if (mSeekBar != null)
                if (mp.getDuration() > 0)
                    mSeekBar.setMax(mp.getDuration());
        }
        mediaPlayerState = MediaPlayerState.Playing;
        // getDuration returns -1 when no duration is known, so the progress bar keeps its old
        // maximum in that case.
        if (mp.getDuration() > 0)
            mProBarView.setMax(mp.getDuration());
        // Starts the one-second progress loop on the handler.
        initTime();
    }

    /**
     * Updates the progress bar from the current position and posts itself again after 1000 ms.
     */
    Runnable st = new Runnable() {
        @Override
        public void run() {
            if (getCurrtimeSate() == 0) {
                mProBarView.setProgress(0);
            } else {
                mProBarView.setProgress(getCurrtimeSate());
            }
            handler.postDelayed(st, 1000);
        }
    };

    /**
     * 开始每秒刷新进度条
     */
    private void initTime() {
        handler.post(st);
    }

    /**
     * Play mode from the "model" preferences, default 1: 1 plays in order, 2 picks at random, and
     * 3 repeats the track on completion.
     */
    int getIint() {
        if (model == null) {
            model = mContext.getSharedPreferences("model", Context.MODE_PRIVATE);
        }
        return model.getInt("model", 1);
    }

    /**
     * reset returns the MediaPlayer to its idle state, and the progress maximum is set to 10. The
     * listener is told and focus is given up only when a listener is set, and aboutDown then loads
     * the next track.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mProBarView.setMax(10);
        if (mOnMusic != null) {
            mOnMusic.onNext();
            mAudioManager.abandonAudioFocus(soundAudioListener);
        }
        aboutDown();
    }

    /**
     * Returns -1 in Idle, which the string formatter turns into an empty string.
     */
    public int getDurationSate() {
        if (mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause || mediaPlayerState == MediaPlayerState.Prepareing) {
            return mediaPlayer.getDuration();
        } else {
            return -1;
        }
    }

    public int getCurrtimeSate() {
        if (mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return -1;
        }

    }

    /**
     * 185000 ms gives 185 s and "03:05"; %02d is a minimum width, so 6000 s gives "100:00".
     */
    public String getDurationSateString() {
        String timeString = "";
        int millsecond = getDurationSate();
        if (millsecond == -1) {
            return "";
        }
        int seconds = millsecond / 1000;

        timeString = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);
        return timeString;
    }

    public String getCurrtimeSateString() {
        String timeString = "";
        int millsecond = getCurrtimeSate();
        if (millsecond == -1) {
            return "";
        }
        int seconds = millsecond / 1000;
        timeString = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);
        return timeString;
    }

    /**
     * Asks the MediaPlayer directly rather than mediaPlayerState, so a paused or preparing player
     * reports false.
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 跳转到指定的进度播放音频,仅在播放和暂停有效
     *
     * @param seekPoint
     */
    public void seekTo(int seekPoint) {

        // Clamps the target to between 0 and the duration, so with a 200000 ms track a seek to
        // 250000 goes to 200000. Calls in other states are ignored.
        if (mediaPlayerState == MediaPlayerState.Playing || mediaPlayerState == MediaPlayerState.Pause) {
            if (seekPoint < 0) seekPoint = 0;
            else if (seekPoint > mediaPlayer.getDuration()) seekPoint = mediaPlayer.getDuration();
            mediaPlayer.seekTo(seekPoint);
        }
    }

    /**
     * Receives an image address: the thumbnail from the handler or the avatar of an offline match
     * in playNum.
     */
    public interface SetCircleImgListern {
        void setCircle(String messages);
    }

    /**
     * onIndexChanged comes from onPrepared, onNext from onCompletion, and onDownSucces after a
     * lyric download.
     */
    public interface OnMusicStartListern {
        void onIndexChanged(MusicEntity mAMusicEntity);

        void onNext();

        void onDownSucces(File file);
    }
}
