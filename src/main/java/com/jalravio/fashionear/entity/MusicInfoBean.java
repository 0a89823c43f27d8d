/*
 * Holds metadata for one song: name, title, album, artist, storage path, size, duration, album
 * cover, add time, album id and a collect flag. Values are set through the nine-argument
 * constructor or through the individual setters.
 */
package com.jalravio.fashionear.entity;

public class MusicInfoBean{
    private String mName; //歌曲名
    private String mTitle;  //标题
    private String mAlbum; //所属专辑
    private String mArtist; //作者
    private String mPath;  //存储路径
    /**
     * Size is an int, so values above Integer.MAX_VALUE cannot be held.
     */
    private int mSize;    //文件大小
    private long mTotalTime; //歌曲总时长
    private String mAlbumImg;  //专辑封面地址
    private long mAddTime;  //添加时间
    /**
     * Read by both getmAlbumid and getmAlbumId, which return the same value.
     */
    private int mAlbumid;
    /**
     * An int, not a boolean; it stays 0 until setIsCollect is called, since neither constructor
     * sets it.
     */
    private int isCollect;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public int getmSize() {
        return mSize;
    }

    public void setmSize(int mSize) {
        this.mSize = mSize;
    }


    public int getmAlbumid() {
        return mAlbumid;
    }

    public void setmAlbumid(int mAlbumid) {
        this.mAlbumid = mAlbumid;
    }

    public long getmTotalTime() {
        return mTotalTime;
    }

    public void setmTotalTime(long mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmArtist() {
        return mArtist;
    }

    public String getmAlbumImg() {
        return mAlbumImg;
    }

    public MusicInfoBean() {
        super();

    }

    /**
     * After mSize the arguments run mAlbumImg, mAlbumid, mTotalTime, which differs from the field
     * declaration order, so callers must follow this signature. mAddTime and isCollect are not set
     * here and stay 0.
     */
    public MusicInfoBean(String mName, String mTitle, String mAlbum, String mArtist,
                        String mPath, int mSize,String mAlbumImg, int mAlbumid, long mTotalTime) {
        super();
        this.mName = mName;
        this.mAlbum = mAlbum;
        this.mTitle = mTitle;
        this.mArtist = mArtist;
        this.mPath = mPath;
        this.mSize = mSize;
        this.mAlbumImg = mAlbumImg;
        this.mAlbumid = mAlbumid;
        this.mTotalTime = mTotalTime;
    }

    public void setmAlbumImg(String mAlbumImg) {
        this.mAlbumImg = mAlbumImg;
    }

    public String getmPath() {
        return mPath;
    }

    public String getSongId() {
        return mAlbumImg;
    }

    //  歌曲对应的专辑id
    public int getmAlbumId() {
        return mAlbumid;
    }

}
