/*
 * A service that does no work and refuses binding. Returning START_STICKY asks the system to
 * recreate it after it is killed.
 */
package com.jalravio.fashionear.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 锁屏播放辅助服务：由 MainActivity 启动，被系统回收后自动重启，
 * 让进程在锁屏后台播放音乐时保持存活。
 */
public class LockService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
