/*
 * Holds one song's details as a row of a DBFlow table in TabDatabase. As a BaseModel it can save
 * or delete itself, with OutLineSongInfoModel_Table doing the column mapping.
 */
package com.jalravio.fashionear.dbflow;

import com.jalravio.fashionear.database.TabDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = TabDatabase.class)
public class OutLineSongInfoModel extends BaseModel {

    /**
     * Stays 0 until the row is inserted, then holds the key SQLite assigned; a value above 0 is
     * what marks a stored row.
     */
    @PrimaryKey(autoincrement = true)
    public int id;

    @Column
    public String songName;//歌名
    @Column
    public String artist;//艺名
    @Column
    public boolean isCollect;//是否收藏，是的话为true
    @Column
    public String songUrl;//歌曲存放名
    @Column
    public String songId;//歌曲id
    @Column
    public String songCover;//歌曲封面
    @Column
    public String lrcUrl;//歌曲的歌词网址
    @Column
    public String Avatar;   //首页歌手头像和歌曲的

}
