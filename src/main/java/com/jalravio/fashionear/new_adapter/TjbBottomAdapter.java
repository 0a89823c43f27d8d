/*
 * Binds recommendation entries for the bottom strip: each row's cover is loaded with Glide from
 * the media host path plus an image-processing style suffix, falling back to the error_music image
 * on failure, and its title and a day string derived from the recommend time are set as text.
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

public class TjbBottomAdapter extends BaseQuickAdapter<RecommendEntity, BaseViewHolder> {

    public TjbBottomAdapter(int layoutResId, @Nullable List<RecommendEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendEntity item) {
        Glide.with(mContext)
                .load("http://oss.media.example/" + item.getRecommendImage() + "?x-oss-process=style/img_tuijianbang_dibuwangqi280px")
                .apply(new RequestOptions()
                        .error(R.mipmap.error_music))
                .into((ImageView) helper.getView(R.id.tjb_more_img));
        // The time is appended to an empty string first, so TimeToDay.timeToStr receives its
        // decimal text rather than a number.
        helper.setText(R.id.tjb_more_tittle, item.getRecommendTitle())
                .setText(R.id.tjb_more_day, TimeToDay.timeToStr(item.getRecommendTime() + ""));

    }
}
