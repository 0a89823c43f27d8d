/*
 * Binds singers to grid cells, showing an avatar loaded from the image host with a style query
 * parameter and the singer name. The base adapter calls convert per bound cell. One drawable
 * serves as both the placeholder and the error image.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SingerBean;

import java.util.List;

public class HomeGridSingerAdapter extends BaseQuickAdapter<SingerBean, BaseViewHolder> {
    public HomeGridSingerAdapter(int layoutResId, @Nullable List<SingerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingerBean item) {
        // dontAnimate turns off Glide's transition, so the image appears at once instead of fading
        // in.
        Glide.with(mContext)
                .load("http://img.store.example/" + item.getAvatar() + "?x-oss-process=style/img_home_remengyinyuren290px")
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.error_sing)
                        .error(R.mipmap.error_sing))
                .into((ImageView) helper.getView(R.id.main_grid_singer_iv));
        // trim removes leading and trailing whitespace from the name before it is shown.
        helper.setText(R.id.main_grid_singer_singer_tv, item.getSingerName().trim());
    }
}
