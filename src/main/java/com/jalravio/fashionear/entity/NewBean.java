/*
 * Holder for a newest-music entry, filled from JSON with no setters except the one for the local
 * collected flag.
 */
package com.jalravio.fashionear.entity;

/**
 * 最新音乐条目（首页 newMusic、最新音乐列表 data）：type "1" 是专辑，"2" 是单曲。
 * 单曲时 id 是歌曲 id；专辑时专辑在 albumId。collected 只在本地切换收藏状态时使用。
 */
public class NewBean {

    /**
     * type is a string, so callers compare "1" and "2" as text.
     */
    private String type;
    private int id;
    private int albumId;
    private String albumName;
    private String musicName;
    private String singerName;
    private String avatar;
    private String thbum;
    private String musicFile;
    /**
     * Defaults to false, so each entry starts uncollected until setCollected marks it.
     */
    private boolean collected;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThbum() {
        return thbum;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
