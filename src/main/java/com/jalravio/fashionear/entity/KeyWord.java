package com.jalravio.fashionear.entity;

/**
 * 热门搜索词（keyword 接口 data 数组的元素）。
 */
public class KeyWord {

    private String word;

    public String getWord() {
        return word;
    }
}
