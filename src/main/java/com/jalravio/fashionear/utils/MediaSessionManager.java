/*
 * Connects the platform media session to the shared SingleMediaPlayer. Commands that come in
 * through transport controls or media buttons are handed to the player. The caller pushes the
 * player's state and the current track back out with updatePlaybackState and updateMetaData,
 * because the session does not watch the player on its own. The session is active from
 * construction until release.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;

public class MediaSessionManager {

    private static final String TAG = MediaSessionManager.class.getSimpleName();

    /** 准备就绪可以操作的。*/
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_STOP;

    private MediaSessionCompat mMediaSession;
    private SingleMediaPlayer mMediaPlayer;
    private Context mContext;
    private MusicEntity musicEntity;
    private NotificationCompat.Builder builder;

    /**
     * Creates and activates the session at once, so every instance must later be paired with a
     * call to release.
     */
    public MediaSessionManager(Context context, SingleMediaPlayer mediaPlayer) {
        this.mContext = context;
        this.mMediaPlayer = mediaPlayer;
        setupMediaSession();
    }

    public void release() {
        // The callback is detached before deactivating so no further commands reach the player
        // while the session is torn down; the session cannot be reused afterwards.
        mMediaSession.setCallback(null);
        mMediaSession.setActive(false);
        mMediaSession.release();
    }

    /**
     * 初始化 MediaSession
     */
    private void setupMediaSession() {
        // Overwrites the player passed to the constructor with the shared instance, so all
        // callbacks act on that instance.
        mMediaPlayer = SingleMediaPlayer.getInstance();
        mMediaSession = new MediaSessionCompat(mContext, TAG);
        // Without these flags the session would not receive transport-control or media-button
        // commands.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mMediaSession.setCallback(callback);
        mMediaSession.setActive(true); //激活MediaSession
    }

    /**
     * Maps session commands onto player calls: skip-to-next becomes down(), and stop only pauses,
     * so the track stays loaded.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            mMediaPlayer.play();
        }

        @Override
        public void onPause() {
            mMediaPlayer.pause();
        }

        @Override
        public void onSkipToNext() {
            mMediaPlayer.down();
        }

        @Override
        public void onSkipToPrevious() {
        }

        @Override
        public void onStop() {
            mMediaPlayer.pause();
        }

        @Override
        public void onSeekTo(long pos) {
            // The position arrives as long milliseconds and is narrowed to int; values above
            // Integer.MAX_VALUE (about 24.8 days) wrap around.
            mMediaPlayer.seekTo((int) pos);
        }
    };

    /**
     * 更新媒体会话的播放状态
     * */
    public void updatePlaybackState() {
        // Only PLAYING or PAUSED is reported, so any non-playing player state shows as paused;
        // speed 1.0 lets controllers advance the progress bar between updates.
        int playbackState = mMediaPlayer.isPlaying()
                ? PlaybackStateCompat.STATE_PLAYING
                : PlaybackStateCompat.STATE_PAUSED;
        mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(playbackState, mMediaPlayer.getCurrtimeSate(), 1.0f)
                .build());
    }

    /**
     * 更新媒体会话的元数据
     * */
    public void updateMetaData(MusicEntity musicEntity) {
        // A null track clears the metadata so controllers stop showing the previous song.
        if (musicEntity == null) {
            mMediaSession.setMetadata(null);
            return;
        }

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // Only two keys are filled; the album-artist key carries the entity's avatar value.
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicEntity.getMusicName())//音乐名称
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, musicEntity.getAvatar());//专辑艺术家
        mMediaSession.setMetadata(builder.build());
    }
}
