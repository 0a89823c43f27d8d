// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

/** 播放库的初始化入口。MusicManager 不需要初始化，init() 只为保持调用方式。 */
public class MusicLibrary {

    public void init() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setNotificationCreater(NotificationCreater creater) {
            return this;
        }

        public Builder setCacheConfig(CacheConfig config) {
            return this;
        }

        public Builder setUseMediaPlayer(boolean useMediaPlayer) {
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary();
        }
    }
}
