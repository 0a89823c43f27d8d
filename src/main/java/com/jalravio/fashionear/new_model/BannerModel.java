/*
 * Holds the parsed banner response: a data object whose banner list carries Banner entries
 * extended with an image path.
 */
package com.jalravio.fashionear.new_model;

import com.jalravio.fashionear.entity.Banner;

import java.util.List;

/**
 * 首页轮播数据（banner 接口：{"data":{"banner":[...]}}）。
 */
public class BannerModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The getters return whatever was parsed; a response without this field leaves it null.
         */
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * 新界面里 type 1 歌单，3 歌手，4 专辑，2/5 不跳转，其余打开 bannerLink；
         * bannerImage 是轮播图片的相对路径。
         */
        public static class BannerBean extends Banner {
            private String bannerImage;

            public String getBannerImage() {
                return bannerImage;
            }
        }
    }
}
