/*
 * Binds recommended song lists to grid cells, showing a cover from the image host with a style
 * query parameter and the list title. The base adapter calls convert per bound cell.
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

public class HomeGridTJGDAdapter extends BaseQuickAdapter<SongList, BaseViewHolder> {
    public HomeGridTJGDAdapter(int layoutResId, @Nullable List<SongList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongList item) {
        // dontAnimate makes the loaded image appear without a transition. The placeholder drawable
        // shows during loading and again on failure.
        Glide.with(mContext).load("http://img.store.example/" + item.getSonglistImage()
                + "?x-oss-process=style/img_tuijiangedan_fengmian230px")
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.error_music)
                        .error(R.mipmap.error_music))
                .into((ImageView) helper.getView(R.id.main_grid_music_item_index_iv));
        helper.setText(R.id.main_grid_music_item_index_tv, item.getSonglistTitle());
    }
}
