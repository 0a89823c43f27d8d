// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.cache;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/** 边播边缓存的设置。打开时交给 videocache 替代品：播放过的文件存进缓存目录，下次从那里播放。 */
public class CacheConfig {
    private HttpProxyCacheServer proxy;

    /** MusicManager 播放用的地址：已缓存时为本地 file:// 地址，否则为原地址（缓存打开时同时在后台下载）。 */
    public String getPlayUrl(String url) {
        return proxy != null ? proxy.getProxyUrl(url) : url;
    }

    public static class Builder {
        private boolean open;
        private String path;

        public Builder setOpenCacheWhenPlaying(boolean open) {
            this.open = open;
            return this;
        }

        public Builder setCachePath(String path) {
            this.path = path;
            return this;
        }

        public CacheConfig build() {
            CacheConfig config = new CacheConfig();
            if (open) {
                config.proxy = new HttpProxyCacheServer(new File(path));
            }
            return config;
        }
    }
}
