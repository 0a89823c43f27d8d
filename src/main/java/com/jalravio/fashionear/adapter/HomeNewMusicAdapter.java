/*
 * Turns a list of NewBean items into rows built from listview_new_music. getView creates a new
 * BaseHolder for a fresh row or reads one back from the recycled view's tag. It then calls
 * bindData, which fills the name and singer text according to the item's type code.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.NewBean;

import java.util.List;

public class HomeNewMusicAdapter extends MineBaseFragment<NewBean> {

    public HomeNewMusicAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewBean newBean = getmList().get(position);
        BaseHolder holder = null;
        if (convertView == null) {
            holder = new BaseHolder(getContext(), R.layout.listview_new_music);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        bindData(holder, newBean);
        return holder.getConvertView();
    }

    private void bindData(BaseHolder holder, NewBean mBean) {
        // The type string must parse as a decimal integer, or parseInt throws. A type of 1 shows
        // the album name and 2 shows the track name; any other code leaves both text views as they
        // were.
        if (Integer.parseInt(mBean.getType()) == 1) {
            holder.setText(R.id.listview_new_music_ablum_name, mBean.getAlbumName());
            holder.setText(R.id.listview_new_music_author, mBean.getSingerName());
        } else if (Integer.parseInt(mBean.getType()) == 2) {
            holder.setText(R.id.listview_new_music_ablum_name, mBean.getMusicName());
            holder.setText(R.id.listview_new_music_author, mBean.getSingerName());
        }
    }
}
