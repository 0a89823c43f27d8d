/*
 * Glide model URL whose cache key drops the query string.
 */
package com.jalravio.fashionear.utils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 缓存键不含 "?" 之后的参数，同一张图片带不同参数时共用缓存
 */
public class MyGlideUrl extends GlideUrl {

    private final String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // For example, "cover.jpg?w=100" and "cover.jpg?w=200" both give "cover.jpg"; an address
        // without '?' is used whole.
        int index = mUrl.indexOf('?');
        return index < 0 ? mUrl : mUrl.substring(0, index);
    }
}
