/*
 * Shows a mixed list of SongList, MusicEntity and AlbumBean items in the same listview_song_sheet
 * row layout. getView creates or reuses a BaseHolder, hides the play button in recommend mode, and
 * hands the item to bindData. bindData checks the item's runtime type to choose the two texts:
 * title and formatted time for a song list, track and singer for a music entity, album name and
 * release time for an album.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class HomeSongSheetAdapter extends MineBaseFragment<Object> {
    /**
     * Off by default, unlike HomeSongListAdapter; only the three-argument constructor turns it on.
     */
    private boolean isRecommend = false;
    /**
     * Set on every bind to the current row's album image view, so it ends up pointing at the last
     * row bound.
     */
    private ImageView img;

    public HomeSongSheetAdapter(List list, Context context) {
        super(list, context);
    }

    public HomeSongSheetAdapter(List list, Context context, boolean isRecommend) {
        super(list, context);
        this.isRecommend = isRecommend;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = mList.get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(), R.layout.listview_song_sheet);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        if (isRecommend) {
            holder.getConvertView().findViewById(R.id.list_view_song_sheet_play).setVisibility(View.GONE);
        }
        bindData(holder, obj);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, Object obj) {
        img = (ImageView) holder.getConvertView().findViewById(R.id.list_view_song_sheet_album);
        // An item of any other type sets no text, so a recycled row would keep the texts of its
        // previous item.
        if (obj instanceof SongList) {
            SongList mObj = (SongList) obj;
            holder.setText(R.id.list_view_song_sheet_tittle, mObj.getSonglistTitle());
            holder.setText(R.id.list_view_song_sheet_day, TimeToDay.timeToStr(mObj.getSonglistTime() + ""));
        } else if (obj instanceof MusicEntity) {
            MusicEntity mObj = (MusicEntity) obj;
            holder.setText(R.id.list_view_song_sheet_tittle, mObj.getMusicName());
            holder.setText(R.id.list_view_song_sheet_day, mObj.getSingerName());
        } else if (obj instanceof AlbumBean) {
            AlbumBean mObj = (AlbumBean) obj;
            holder.setText(R.id.list_view_song_sheet_tittle, mObj.getAlbumName());
            holder.setText(R.id.list_view_song_sheet_day, TimeToDay.strToTime(mObj.getReleasesTime() + ""));
        }
    }
}
