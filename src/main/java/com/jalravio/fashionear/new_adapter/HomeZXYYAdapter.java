/*
 * Binds new-release entries to pager cells, choosing the label by the entry's numeric type. Type 1
 * shows the album name and type 2 shows the music name; both also show the singer name. Both types
 * load the same thumbnail address from the image host with a style query parameter.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.NewBean;

import java.util.List;

public class HomeZXYYAdapter extends BaseQuickAdapter<NewBean, BaseViewHolder> {
    public HomeZXYYAdapter(int layoutResId, @Nullable List<NewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBean item) {
        // getType must parse as an integer; Integer.parseInt throws NumberFormatException on null
        // or non-numeric text.
        if (Integer.parseInt(item.getType())==1){
            helper.setText(R.id.main_viewpager_message, item.getAlbumName())
                    .setText(R.id.main_viewpager_singer_tv, item.getSingerName());
            Glide.with(mContext)
                    .load("http://img.store.example/" + item.getThbum() + "?x-oss-process=style/img_home_zuixinyinyu220px")
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music))
                    .into((ImageView) helper.getView(R.id.main_viewpager_iv));
        }else if (Integer.parseInt(item.getType())==2){
            helper.setText(R.id.main_viewpager_message, item.getMusicName())
                    .setText(R.id.main_viewpager_singer_tv, item.getSingerName());
            Glide.with(mContext)
                    .load("http://img.store.example/" + item.getThbum() + "?x-oss-process=style/img_home_zuixinyinyu220px")
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music))
                    .into((ImageView) helper.getView(R.id.main_viewpager_iv));
        }
    }
}
