/*
 * Lists MusicInfoBean items in listview_search_result rows. A new row is inflated, and its name,
 * author, share and like views are looked up once and kept in a ViewHolder on the view's tag;
 * recycled rows read that holder back. Each bind writes the title and the album into the two text
 * views.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicInfoBean;

import java.util.List;

public class MusicSheetAdapter extends MineBaseFragment {

    public MusicSheetAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is untyped, so every item has to be a MusicInfoBean or the cast throws.
        MusicInfoBean obj = (MusicInfoBean) getmList().get(position);
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.listview_search_result,null);
            holder.mListviewSheetMusicName = (TextView) convertView.findViewById(R.id.listview_search_result_music_name);
            holder.mListviewSheetMusicAuthor = (TextView) convertView.findViewById(R.id.listview_search_result_music_author);
            holder.mListviewSheetMusicShare = (ImageView) convertView.findViewById(R.id.listview_search_result_share);
            holder.mListviewSheetMusicLike = (ImageView) convertView.findViewById(R.id.listview_search_result_music_like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mListviewSheetMusicName.setText(obj.getmTitle());
        // The album, not an artist, goes into the author text view.
        holder.mListviewSheetMusicAuthor.setText(obj.getmAlbum());

        return convertView;
    }

    class ViewHolder{
        TextView mListviewSheetMusicName;
        TextView mListviewSheetMusicAuthor;
        ImageView mPlaying;
        ImageView mListviewSheetMusicShare;
        ImageView mListviewSheetMusicLike;
    }
}
