/*
 * Binds newest-music rows that mix albums and single songs: every row registers clicks on its
 * like, share and whole-item views, then the entity's type string picks which name goes into the
 * title view, with the singer and a cover image loaded by Glide in both cases.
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

public class ZxyyListAdapter extends BaseQuickAdapter<NewBean, BaseViewHolder> {
    public ZxyyListAdapter(int layoutResId, @Nullable List<NewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBean item) {
        helper.addOnClickListener(R.id.listview_offline_music_like)
                .addOnClickListener(R.id.listview_offline_music_share)
                .addOnClickListener(R.id.ll_item);

        //类型1显示专辑名，类型2显示歌曲名
        if (Integer.parseInt(item.getType()) == 1) {
            // getType is parsed at each check, so a non-numeric type throws NumberFormatException;
            // a type other than 1 or 2 sets no text or image, leaving a recycled row's previous
            // content.
            helper.setText(R.id.listview_new_music_ablum_name, item.getAlbumName());
            helper.setText(R.id.listview_new_music_author, item.getSingerName());
            Glide.with(mContext)
                    .load("http://oss.media.example/" + item.getThbum() + "?x-oss-process=style/img_zuixinyinyu200px")
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music))
                    .into((ImageView) helper.getView(R.id.listview_new_music_album));

        } else if (Integer.parseInt(item.getType()) == 2) {
            helper.setText(R.id.listview_new_music_ablum_name, item.getMusicName());
            helper.setText(R.id.listview_new_music_author, item.getSingerName());
            // This is the same cover request as the album branch; dontAnimate shows the loaded
            // image without a crossfade, and error_music covers both loading and failure.
            Glide.with(mContext)
                    .load("http://oss.media.example/" + item.getThbum() + "?x-oss-process=style/img_zuixinyinyu200px")
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.mipmap.error_music)
                            .error(R.mipmap.error_music))
                    .into((ImageView) helper.getView(R.id.listview_new_music_album));
        }
    }
}
