/*
 * Lists SongList items in listview_song_sheet rows showing a cover loaded from a fixed host, the
 * title, and the time formatted by TimeToDay. In recommend mode the row's play button is hidden.
 * addList appends more items and redraws.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class HomeSongListAdapter extends MineBaseFragment {

    /**
     * True unless the three-argument constructor passes false; the two-argument constructor keeps
     * recommend mode on.
     */
    private boolean isRecommend = true;

    public HomeSongListAdapter(List list, Context context) {
        super(list, context);
    }

    public HomeSongListAdapter(List list, Context context, boolean isRecommend) {
        super(list, context);
        this.isRecommend = isRecommend;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongList obj = (SongList) mList.get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(), R.layout.listview_song_sheet);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        if (isRecommend) {
            ((ImageView) holder.getConvertView().findViewById(R.id.list_view_song_sheet_play)).setVisibility(View.GONE);
        }
        bindData(holder, obj);

        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, SongList obj) {
        // The cover URL is the fixed host with the stored image path appended unchanged, so a path
        // of a.jpg gives the host followed by a.jpg.
        String srcUrl = "http://oss.music-cdn.example/" + obj.getSonglistImage();
        holder.setImage(R.id.list_view_song_sheet_album, srcUrl, R.mipmap.error_music);
        holder.setText(R.id.list_view_song_sheet_tittle,obj.getSonglistTitle());
        holder.setText(R.id.list_view_song_sheet_day, TimeToDay.timeToStr(obj.getSonglistTime()+""));
    }

    /**
     * Adds to the existing list rather than replacing it; notifyDataSetChanged then makes the list
     * view redraw with the new rows.
     */
    public void addList(List list){
        getmList().addAll(list);
        notifyDataSetChanged();
    }
}
