/*
 * Read-only holder with no setters, filled from outside; one instance is one row of the grouped
 * list.
 */
package com.jalravio.fashionear.entity;

import java.util.List;

/**
 * 按首字母分组的歌手：tittle 非空的条目是分组标题行，为空的是歌手行（歌手为 singerBeen 的第一项）。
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
