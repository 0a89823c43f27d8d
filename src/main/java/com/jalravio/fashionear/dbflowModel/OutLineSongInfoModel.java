/*
 * Row model for one stored song, a DBFlow BaseModel whose public fields OutLineSongInfoModel_Table
 * reads and writes, keyed by the auto-increment id.
 */
package com.jalravio.fashionear.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class OutLineSongInfoModel extends BaseModel {
    /**
     * 自动增长ID 主键
     */
    public int id;
    /**
     * 歌曲名称
     */
    public String songName;
    /**
     * 歌曲演唱者
     */
    public String artist;
    /**
     * 是否收藏
     */
    public boolean isCollect;
    /**
     * 歌曲链接
     */
    public String songUrl;
    /**
     * 歌曲ID
     */
    public String songId;
    /**
     * 歌曲封面
     */
    public String songCover;
    /**
     * 歌词链接
     */
    public String lrcUrl;
    /**
     * 演唱者作者
     */
    public String Avatar;
}
