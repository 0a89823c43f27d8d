/*
 * Binds album search results to list rows, showing a cover image, a release time and the album
 * name. The base adapter calls convert once per bound row. The cover source depends on which
 * thumbnail field is set and on how its value starts.
 */
package com.jalravio.fashionear.new_adapter;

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

public class AlbumListAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    public AlbumListAdapter(int layoutResId, @Nullable List<AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        ImageView imgThbum = helper.getView(R.id.listview_search_album_head);
        String thumb;
        // A non-null getThumb value gets a style query parameter appended; otherwise getThbum is
        // used as it is.
        if (item.getThumb() == null) {
            thumb = item.getThbum();
        } else {
            thumb = item.getThumb() + "?x-oss-process=style/img_search_zhuanjitupian170px";
        }
        // Only values starting with http or images start a load, and images values get the image
        // host prefix. Any other value leaves the view showing whatever it held before.
        if (thumb.startsWith("http")) {
            Glide.with(mContext)
                    .load(thumb)
                    .apply(new RequestOptions().error(R.mipmap.error_music))
                    .into(imgThbum);
        } else if (thumb.startsWith("images")) {
            Glide.with(mContext).load("http://img.store.example/" + thumb).
                    apply(new RequestOptions().error(R.mipmap.error_music)).into(imgThbum);
        }
        // A null release time skips setText, so a recycled row keeps its earlier text.
        if (item.getReleasesTime() != null) {
            helper.setText(R.id.listview_search_album_music_alb, TimeToDay.strToTime(item.getReleasesTime()));
        }
        helper.setText(R.id.listview_search_album_music_name, item.getAlbumName());
    }
}
