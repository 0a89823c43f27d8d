// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.notification;

/** 通知栏设置。本替代品不显示播放通知，设置只被接受。 */
public class NotificationCreater {

    public static class Builder {
        public Builder setTargetClass(String targetClass) {
            return this;
        }

        public Builder setCreateSystemNotification(boolean create) {
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean canClear) {
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean showTime) {
            return this;
        }

        public Builder setPendingIntentMode(int mode) {
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater();
        }
    }
}
