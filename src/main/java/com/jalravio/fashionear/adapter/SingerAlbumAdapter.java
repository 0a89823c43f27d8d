/*
 * Grid adapter for a singer's albums, built on MineBaseFragment. Each cell uses a BaseHolder for
 * the gridview_album layout, shows the album name, and shows the release time through
 * TimeToDay.strToTime. The release time is only used when that string is long enough.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class SingerAlbumAdapter extends MineBaseFragment<AlbumBean> {

    public SingerAlbumAdapter(List mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumBean albumBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(), R.layout.gridview_album);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        bindData(holder, albumBean);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, AlbumBean albumBean) {
        ImageView imageView = (ImageView) holder.getConvertView().findViewById(R.id.listview_singer_img);
        albumBean.getThbum();
        holder.setText(R.id.listview_singer_name, albumBean.getAlbumName());
        // Only strings longer than 9 characters are formatted; a 10-character string passes. For
        // shorter ones the day text is not set on this call.
        if (albumBean.getReleasesTime().length() > 9)
            holder.setText(R.id.listview_singer_day, TimeToDay.strToTime(albumBean.getReleasesTime() + ""));
    }

}
