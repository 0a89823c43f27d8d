/*
 * Immutable event holding a song id string and its new collected flag, both fixed when the event
 * is constructed.
 */
package com.jalravio.fashionear.event;

/**
 * 收藏状态变化通知：isCollect 是新状态，id 是歌曲 id，各页面据此更新列表里的收藏标记。
 */
public class UpadteHomeCollectEvent {
    private boolean isCollect;
    private String id;

    public UpadteHomeCollectEvent(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public String getId() {
        return id;
    }
}
