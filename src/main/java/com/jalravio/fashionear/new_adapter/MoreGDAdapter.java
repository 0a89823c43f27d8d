/*
 * Binds song lists to rows, showing only the title and a cover image. The base adapter calls
 * convert per bound row.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SongList;

import java.util.List;

public class MoreGDAdapter extends BaseQuickAdapter<SongList, BaseViewHolder> {
    public MoreGDAdapter(int layoutResId, @Nullable List<SongList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongList item) {
        helper.setText(R.id.list_view_song_sheet_tittle, item.getSonglistTitle());

        ImageView im = helper.getView(R.id.list_view_song_sheet_album);
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.error_music);
        options.placeholder(R.mipmap.error_music);
        // The cover address is the image host prefix plus getSonglistImage. One drawable covers
        // both the placeholder and the failure case.
        Glide.with(mContext).load("http://img.store.example/" + item.getSonglistImage()).apply(options).into(im);
    }
}
