// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.cache;

/** 边播边缓存的设置。本替代品直接播放网络地址，设置只被接受。 */
public class CacheConfig {

    public static class Builder {
        public Builder setOpenCacheWhenPlaying(boolean open) {
            return this;
        }

        public Builder setCachePath(String path) {
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig();
        }
    }
}
