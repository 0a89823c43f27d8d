package com.jalravio.fashionear.entity;

import java.util.List;

/**
 * 按首字母分组的歌手：tittle 为空的条目是分组标题行。
 */
public class AllSinger {

    private String tittle;
    private List<SingerBean> singerBeen;

    public String getTittle() {
        return tittle;
    }

    public List<SingerBean> getSingerBeen() {
        return singerBeen;
    }
}
