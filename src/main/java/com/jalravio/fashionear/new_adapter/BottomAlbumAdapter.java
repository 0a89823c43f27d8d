/*
 * Binds albums to a row, showing a cover loaded from the image host, the album name and a release
 * time. The base adapter calls convert per bound row. The cover comes from getThbum when it is
 * non-empty, otherwise from getThumb, and a style query parameter is appended either way.
 */
package com.jalravio.fashionear.new_adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class BottomAlbumAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    public BottomAlbumAdapter(int layoutResId, @Nullable List<AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        ImageView ivImageShow = helper.getView(R.id.listview_singer_img);
        // Both branches build the address the same way and differ only in which field they read.
        // The placeholder shows while the image loads, and the same drawable shows on failure.
        if (!TextUtils.isEmpty(item.getThbum())) {
            Glide.with(mContext)
                    .load("http://img.store.example/" + item.getThbum() + "?x-oss-process=style/img_tuijianyinyuren_dibufengduozuopfengmian270px")
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music)
                    )
                    .into(ivImageShow);
        } else {
            Glide.with(mContext)
                    .load("http://img.store.example/" + item.getThumb() + "?x-oss-process=style/img_tuijianyinyuren_dibufengduozuopfengmian270px")
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music)
                    )
                    .into(ivImageShow);
        }
        helper.setText(R.id.listview_album_name, item.getAlbumName());
        // The release time is formatted only when it is non-empty and longer than 9 characters.
        // Shorter or empty values leave the row's earlier text in place.
        if (!TextUtils.isEmpty(item.getReleasesTime())) {
            if (item.getReleasesTime().length() > 9) {
                helper.setText(R.id.listview_album_day, TimeToDay.strToTime(item.getReleasesTime()));
            }
        }
    }
}
