package com.jalravio.fashionear.entity;

/**
 * 首页轮播条目（banner 接口 data.banner）。type：1 歌单，2 推荐榜，3 歌手，4 专辑，5 歌曲，
 * 其余打开 bannerLink；otherid 是对应对象的 id。
 */
public class Banner {

    private int type;
    private int otherid;
    /**
     * Used only when type is outside 1 to 5.
     */
    private String bannerLink;

    public int getType() {
        return type;
    }

    public int getOtherid() {
        return otherid;
    }

    public String getBannerLink() {
        return bannerLink;
    }
}
