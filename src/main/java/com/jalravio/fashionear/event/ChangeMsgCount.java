/*
 * Immutable event carrying the new unread count, set once through the constructor.
 */
package com.jalravio.fashionear.event;

/**
 * 未读系统消息数变化，"我的"页面据此更新角标。
 */
public class ChangeMsgCount {
    private int count;

    public ChangeMsgCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
