/*
 * Binds album search results: a cover image, the album name, and a formatted release time when one
 * exists.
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

public class SearchAlbumListAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {

    public SearchAlbumListAdapter(int layoutResId, @Nullable List<AlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        ImageView view = helper.getView(R.id.listview_search_album_head);

        // When thumb is null, getThbum is used as is, with no style suffix; a non-null thumb gets
        // the search-cover style suffix appended.
        String url;
        if (item.getThumb() == null) {
            url = item.getThbum();
        } else {
            url = item.getThumb() + "?x-oss-process=style/img_search_zhuanjitupian170px";
        }

        // A URL starting with http loads directly and one starting with images gets the storage
        // host prefixed; for any other value no load starts. A failed load shows error_music.
        if (url.startsWith("http")) {
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions()
                            .error(R.mipmap.error_music))
                    .into(view);

        } else if (url.startsWith("images")) {
            Glide.with(mContext)
                    .load("http://oss.media-host.example/" + url)
                    .apply(new RequestOptions()
                            .error(R.mipmap.error_music))
                    .into(view);
        }

        // The release time text is written only for a non-null string, after TimeToDay.strToTime
        // converts it.
        if (item.getReleasesTime() != null)
            helper.setText(R.id.listview_search_album_music_alb, TimeToDay.strToTime(item.getReleasesTime()));

        helper.setText(R.id.listview_search_album_music_name, item.getAlbumName());
    }
}
