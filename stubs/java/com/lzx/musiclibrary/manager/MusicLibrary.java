// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

/** 播放库的初始化入口：init() 把通知和缓存设置交给 MusicManager。 */
public class MusicLibrary {
    private final Builder builder;

    private MusicLibrary(Builder builder) {
        this.builder = builder;
    }

    public void init() {
        MusicManager.get().init(builder.context, builder.notificationCreater, builder.cacheConfig);
    }

    public static class Builder {
        private final Context context;
        private NotificationCreater notificationCreater;
        private CacheConfig cacheConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNotificationCreater(NotificationCreater creater) {
            notificationCreater = creater;
            return this;
        }

        public Builder setCacheConfig(CacheConfig config) {
            cacheConfig = config;
            return this;
        }

        /**
         * The flag is ignored, so MusicManager always plays through android.media.MediaPlayer. The
         * library uses this flag to choose MediaPlayer over its default ExoPlayer.
         */
        public Builder setUseMediaPlayer(boolean useMediaPlayer) {
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
