/*
 * Mutable holder for the album detail screen's data, with a getter and setter per field so a
 * caller can fill it piece by piece.
 */
package com.jalravio.fashionear.entity;

import java.util.List;

/**
 * 专辑详情页的数据集合：评论数、是否收藏、专辑、专辑歌曲和歌手的其他专辑。
 */
public class AlumList {

    /**
     * The review count is kept as a string, as received.
     */
    private String review;
    /**
     * Collected state is a string rather than a boolean, so callers compare its text.
     */
    private String isCollect;
    /**
     * The album being shown, separate from the albums in albumBeanList.
     */
    private AlbumBean albumBean;
    private List<MusicEntity> musicEntityList;
    private List<AlbumBean> albumBeanList;

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public List<MusicEntity> getMusicEntityList() {
        return musicEntityList;
    }

    public void setMusicEntityList(List<MusicEntity> musicEntityList) {
        this.musicEntityList = musicEntityList;
    }

    public List<AlbumBean> getAlbumBeanList() {
        return albumBeanList;
    }

    public void setAlbumBeanList(List<AlbumBean> albumBeanList) {
        this.albumBeanList = albumBeanList;
    }
}
