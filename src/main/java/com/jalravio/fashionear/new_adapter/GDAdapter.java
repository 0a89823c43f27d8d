/*
 * Binds song lists to rows, showing the title, the creation time formatted by TimeToDay.timeToStr,
 * and a cover image. The base adapter calls convert per bound row. The cover address is the image
 * host prefix plus getSonglistImage, with one drawable used as both the placeholder and the error
 * image.
 */
package com.jalravio.fashionear.new_adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

public class GDAdapter extends BaseQuickAdapter<SongList,BaseViewHolder>{
   public GDAdapter(int layoutResId, @Nullable List<SongList> data) {
      super(layoutResId, data);
   }

   @Override
   protected void convert(BaseViewHolder helper, SongList item) {
      helper.setText(R.id.list_view_song_sheet_tittle, item.getSonglistTitle());
      // The time value is turned into a string by concatenating it with an empty string before it
      // is formatted.
      helper.setText(R.id.list_view_song_sheet_day, TimeToDay.timeToStr(item.getSonglistTime() + ""));
      ImageView im = helper.getView(R.id.list_view_song_sheet_album);
      RequestOptions options = new RequestOptions();
      options.error(R.mipmap.error_music);
      options.placeholder(R.mipmap.error_music);
      Glide.with(mContext).load("http://img.store.example/" + item.getSonglistImage()).apply(options).into(im);

   }
}
