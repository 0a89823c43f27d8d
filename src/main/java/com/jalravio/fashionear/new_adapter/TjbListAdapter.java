/*
 * Binds recommendation entries into song-sheet rows: the title and a day string from
 * TimeToDay.timeToStr on the recommend time are set as text, then the cover is loaded by Glide
 * from the media host with a list-sized processing style.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class TjbListAdapter extends BaseQuickAdapter<RecommendEntity, BaseViewHolder> {

    public TjbListAdapter(int layoutResId, @Nullable List<RecommendEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecommendEntity item) {
        helper.setText(R.id.list_view_song_sheet_tittle, item.getRecommendTitle());
        helper.setText(R.id.list_view_song_sheet_day, TimeToDay.timeToStr(item.getRecommendTime() + ""));
        // Unlike the bottom strip, error_music is also the placeholder, so it shows while loading
        // as well as on failure, and a recycled row does not keep its old cover during the load.
        Glide.with(mContext)
                .load("http://oss.media.example/" + item.getRecommendImage() + "?x-oss-process=style/img_tuijianbang_wangqiliebiao200")
                .apply(new RequestOptions()
                        .error(R.mipmap.error_music)
                        .placeholder(R.mipmap.error_music))
                .into((ImageView) helper.getView(R.id.list_view_song_sheet_album));

    }
}
