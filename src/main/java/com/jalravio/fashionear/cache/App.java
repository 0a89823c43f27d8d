/*
 * Application subclass that stores itself as a static Context and initializes DBFlow in onCreate.
 * It also lazily builds one shared HttpProxyCacheServer.
 */
package com.jalravio.fashionear.cache;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 应用入口：初始化数据库（dbflow），保存全局 Context，提供旧播放器使用的音频缓存代理。
 */
public class App extends Application {

    /**
     * 推送或分享链接带来的跳转信息（JSON：type、otherid、link），MainActivity 在 onResume 中处理后清空。
     */
    public static String CUST;
    /**
     * Assigned in onCreate, so it is null only before the application has been created.
     */
    public static Context sContext;
    private static HttpProxyCacheServer sProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        FlowManager.init(new FlowConfig.Builder(this).build());
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Built on the first call from the application context, so passing an Activity here does
        // not keep that Activity alive.
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }
}
