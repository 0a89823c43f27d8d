/*
 * Pager adapter for the home banner. For each page it creates a center-cropped ImageView and uses
 * Glide to load the URL built from the prefix and the item's bannerImage. The view is removed when
 * the page is destroyed.
 */
package com.jalravio.fashionear.autoscrollviewpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_model.BannerModel;

import java.util.List;

/**
 * 轮播图页面：每页一张图片，地址 = 前缀 + bannerImage。
 */
public class AutoViewPagerAdapter extends PagerAdapter {
    private final LayoutInflater mInflater;
    private final String mImagePrefix;
    /**
     * The list is kept as given, and its size sets the page count.
     */
    private final List<BannerModel.DataBean.BannerBean> mList;

    public AutoViewPagerAdapter(LayoutInflater inflater, String imagePrefix, List<BannerModel.DataBean.BannerBean> list) {
        mInflater = inflater;
        mImagePrefix = imagePrefix;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new ImageView is made for each instantiation; the inflater only supplies the Context.
        ImageView imageView = new ImageView(mInflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is plain concatenation: prefix P and bannerImage "a.jpg" load P followed by
        // "a.jpg". A failed load shows error_music.
        Glide.with(imageView).load(mImagePrefix + mList.get(position).getBannerImage()).apply(new RequestOptions().error(R.mipmap.error_music)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This removes the same view instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }
}
