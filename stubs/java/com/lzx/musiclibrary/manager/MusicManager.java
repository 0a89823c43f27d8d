// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内唯一的播放器：用 MediaPlayer 播放 SongInfo.getSongUrl()，维护播放列表和播放模式
 * （1 单曲循环，2 随机，3 列表循环），事件在主线程通知 OnPlayerEventListener。
 * MusicLibrary.init() 交来设置后，歌曲开始播放时发系统通知，并按 CacheConfig 边播边缓存。
 */
public class MusicManager {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ASYNC_LOADING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_ERROR = 6;

    public static final int PLAY_MODE_SINGLE_LOOP = 1;
    public static final int PLAY_MODE_RANDOM = 2;
    public static final int PLAY_MODE_LIST_LOOP = 3;

    private static final int NOTIFICATION_ID = 0x6d6c;

    private static MusicManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private List<SongInfo> playList = new ArrayList<>();
    private SongInfo current;
    private MediaPlayer player;
    private boolean prepared;
    private int status = STATE_IDLE;
    private int playMode = PLAY_MODE_LIST_LOOP;
    private Context context;
    private NotificationCreater notificationCreater;
    private CacheConfig cacheConfig;

    private interface Event {
        void send(OnPlayerEventListener listener);
    }

    /**
     * The player runs inside the app's own process, and state such as status and current is read
     * straight from fields. In the library, MusicManager forwards its calls over AIDL to a
     * playback service.
     */
    public static synchronized MusicManager get() {
        if (sInstance == null) {
            sInstance = new MusicManager();
        }
        return sInstance;
    }

    void init(Context context, NotificationCreater notificationCreater, CacheConfig cacheConfig) {
        this.context = context;
        this.notificationCreater = notificationCreater;
        this.cacheConfig = cacheConfig;
    }

    public static boolean isPlaying() {
        return get().status == STATE_PLAYING;
    }

    public static boolean isCurrMusicIsPlayingMusic(SongInfo songInfo) {
        return get().current != null && get().current.equals(songInfo);
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public SongInfo getCurrPlayingMusic() {
        return current;
    }

    public int getCurrPlayingIndex() {
        return current == null ? -1 : playList.indexOf(current);
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public void setPlayList(List<SongInfo> list) {
        playList = new ArrayList<>(list);
    }

    public void playMusic(List<SongInfo> list, int index) {
        setPlayList(list);
        playMusicByIndex(index);
    }

    public void playMusicByInfo(SongInfo info) {
        play(info);
    }

    public void playMusicByIndex(int index) {
        if (index >= 0 && index < playList.size()) {
            play(playList.get(index));
        }
    }

    public boolean hasNext() {
        return !playList.isEmpty();
    }

    public boolean hasPre() {
        return !playList.isEmpty();
    }

    public void playNext() {
        playStep(1);
    }

    public void playPre() {
        playStep(-1);
    }

    /** 按播放模式选下一首：单曲循环重播当前，随机任选，列表循环前后移动并首尾相接。 */
    private void playStep(int step) {
        int size = playList.size();
        if (size == 0) {
            return;
        }
        int index = getCurrPlayingIndex();
        if (playMode == PLAY_MODE_RANDOM) {
            index = random.nextInt(size);
        } else if (index < 0) {
            index = 0;
        } else if (playMode != PLAY_MODE_SINGLE_LOOP) {
            index = (index + step + size) % size;
        }
        play(playList.get(index));
    }

    public void pauseMusic() {
        if (status == STATE_PLAYING) {
            player.pause();
            status = STATE_PAUSED;
            notifyListeners(OnPlayerEventListener::onPlayerPause);
        }
    }

    /** 暂停中则继续；已停止或出错时重新播放当前歌曲。 */
    public void resumeMusic() {
        if (status == STATE_PAUSED) {
            player.start();
            status = STATE_PLAYING;
            notifyListeners(OnPlayerEventListener::onPlayerStart);
        } else if (status != STATE_PLAYING && status != STATE_ASYNC_LOADING && current != null) {
            play(current);
        }
    }

    public void stopMusic() {
        if (player != null || status != STATE_IDLE) {
            releasePlayer();
            status = STATE_STOPPED;
            notifyListeners(OnPlayerEventListener::onPlayerStop);
        }
    }

    public void seekTo(int ms) {
        if (prepared) {
            player.seekTo(ms);
        }
    }

    /** 当前播放位置（毫秒），未加载完成时为 -1。 */
    public long getProgress() {
        return prepared ? player.getCurrentPosition() : -1;
    }

    /** 时长（毫秒），未知时为 -1。 */
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    public int getStatus() {
        return status;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /** 释放播放器并清掉当前歌曲，不发通知。 */
    public void reset() {
        releasePlayer();
        current = null;
        status = STATE_IDLE;
    }

    public void stopNotification() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    private void showNotification() {
        Notification notification = notificationCreater != null ? notificationCreater.createNotification(context, current) : null;
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
    }

    private void play(final SongInfo info) {
        boolean switched = !info.equals(current);
        current = info;
        releasePlayer();
        status = STATE_ASYNC_LOADING;
        if (switched) {
            notifyListeners(l -> l.onMusicSwitch(info));
        }
        notifyListeners(l -> l.onAsyncLoading(false));
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            prepared = true;
            status = STATE_PLAYING;
            mp.start();
            showNotification();
            notifyListeners(l -> l.onAsyncLoading(true));
            notifyListeners(OnPlayerEventListener::onPlayerStart);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp != player) {
                return;
            }
            status = STATE_IDLE;
            notifyListeners(OnPlayerEventListener::onPlayCompletion);
            if (playMode == PLAY_MODE_SINGLE_LOOP) {
                play(current);
            } else {
                playStep(1);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) {
                fail("MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(cacheConfig != null ? cacheConfig.getPlayUrl(info.getSongUrl()) : info.getSongUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void fail(final String message) {
        releasePlayer();
        status = STATE_ERROR;
        notifyListeners(l -> l.onError(message));
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void notifyListeners(final Event event) {
        Runnable send = () -> {
            for (OnPlayerEventListener listener : listeners) {
                event.send(listener);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            mainHandler.post(send);
        }
    }
}
