// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lzx.musiclibrary.aidl.model.SongInfo;

/** 通知栏设置。系统通知显示歌名和歌手，点开 targetClass；setPendingIntentMode 只被接受（总是打开 Activity）。 */
public class NotificationCreater {
    private String targetClass;
    private boolean createSystemNotification;
    private boolean canClear;
    private boolean showTime;

    /** MusicManager 在歌曲开始播放时发出的通知；未要求系统通知时为 null。 */
    public Notification createNotification(Context context, SongInfo song) {
        if (!createSystemNotification) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, targetClass);
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(song.getSongName())
                .setContentText(song.getArtist())
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(!canClear)
                .setShowWhen(showTime)
                .build();
    }

    public static class Builder {
        private final NotificationCreater creater = new NotificationCreater();

        public Builder setTargetClass(String targetClass) {
            creater.targetClass = targetClass;
            return this;
        }

        public Builder setCreateSystemNotification(boolean create) {
            creater.createSystemNotification = create;
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean canClear) {
            creater.canClear = canClear;
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean showTime) {
            creater.showTime = showTime;
            return this;
        }

        public Builder setPendingIntentMode(int mode) {
            return this;
        }

        public NotificationCreater build() {
            return creater;
        }
    }
}
