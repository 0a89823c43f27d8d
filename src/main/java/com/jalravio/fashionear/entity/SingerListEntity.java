/*
 * Gson-mapped holder for the singer detail response: data nests the singer plus lists of their
 * songs and albums, while colle stays null until a caller sets it through setColle.
 */
package com.jalravio.fashionear.entity;

import java.util.List;

/**
 * 歌手详情（singer/singerid 接口）：data 里有歌手、歌曲和专辑。
 * colle 不由 Gson 填充，是调用方从 data.collection 手动解析出的已收藏歌曲 id。
 */
public class SingerListEntity {

    private DataBean data;
    private List<Integer> colle;

    public DataBean getData() {
        return data;
    }

    public List<Integer> getColle() {
        return colle;
    }

    public void setColle(List<Integer> colle) {
        this.colle = colle;
    }

    /**
     * Maps the response's data object; any list or object absent from the JSON stays null.
     */
    public static class DataBean {
        private List<MusicEntity> music;
        private List<AlbumBean> album;
        private SingerBean singer;

        public List<MusicEntity> getMusic() {
            return music;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public SingerBean getSinger() {
            return singer;
        }
    }
}
