/*
 * Binds a singer list: each row shows the singer name and loads the avatar through Glide into the
 * row's image view.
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

public class SingerListAdapter extends BaseQuickAdapter<SingerBean,BaseViewHolder> {
    public SingerListAdapter(int layoutResId, @Nullable List<SingerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingerBean item) {
        helper.setText(R.id.listview_search_result_singer_name, item.getSingerName());
        // The avatar path is always put between the storage host and the singer style suffix;
        // error_sing serves as both placeholder and error image, and dontAnimate skips the
        // transition.
        Glide.with(mContext).load("http://oss.media-host.example/"+item.getAvatar()+"?x-oss-process=style/img_search_yinyuren10px").apply(new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.error_sing)
                .error(R.mipmap.error_sing))
                .into((ImageView) helper.getView(R.id.listview_search_result_singer_iv));
    }
}
