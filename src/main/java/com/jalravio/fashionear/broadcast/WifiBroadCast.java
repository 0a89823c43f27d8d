package com.jalravio.fashionear.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络变化：当前连接是 WIFI 时 isWIFI 为 true，切到流量或断网时为 false。
 * SingleMediaPlayer 播放前读取 isWIFI，非 WIFI 时按 "isWIfi" 设置决定是否播放。
 * 连上网络时再发出 ACTION 广播（extra "wifi" 或 "gprs"），MainActivity 的 LrcReco 据此提示是否用流量继续播放。
 */
public class WifiBroadCast extends BroadcastReceiver {

    public static final String ACTION = "com.jalravio.fashionear.NETWORK_TYPE";
    /**
     * This is shared static state, false until the first broadcast arrives and overwritten on
     * every change.
     */
    public static boolean isWIFI = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // It is true only for a connected WIFI network. No network or mobile data gives false.
        isWIFI = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        if (info != null && info.isConnected()) {
            // Nothing is sent on disconnect. setPackage keeps the broadcast inside this app.
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra(isWIFI ? "wifi" : "gprs", "1"));
        }
    }
}
