/*
 * Fills a grid with SongList items using layout_main_grid_index. The first call for a cell
 * inflates the layout, looks up its image and text views once and keeps them in a ViewHolder set
 * as the view's tag. Later calls for a recycled cell read that holder back and only set the title
 * text.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SongList;

import java.util.List;

public class HomePageGridAdapter extends MineBaseFragment  {


    public HomePageGridAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is untyped, so every item must be a SongList or this cast throws.
        SongList obj = (SongList) mList.get(position);
        ViewHolder holder = null;
        if(convertView == null ) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_grid_index,null);
            holder = new ViewHolder();

            holder.vImageView  = (ImageView)convertView.findViewById(R.id.main_grid_music_item_index_iv);
            holder.vTextView = (TextView)convertView.findViewById(R.id.main_grid_music_item_index_tv);

            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.vTextView.setText(obj.getSonglistTitle());

        return convertView;
    }

    private class ViewHolder {
       TextView vTextView;
        ImageView vImageView;

    }
}
