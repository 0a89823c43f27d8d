/*
 * Adapter for a recommend-list song list. Each row shows the song and singer names and marks the
 * playing song through DrawStart. Every row's share button opens the same lazily created
 * ShareDialog.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.ShareDialog;

import java.util.List;

/**
 * 推荐榜的歌曲列表（和 SingleMusicAdapter 同一个条目布局），分享图片前缀在创建后设置。
 */
public class TJBRecommendSSHeet extends MineBaseFragment<MusicEntity> {
    /**
     * Image prefix handed to the share dialog. It stays null until setShareImg is called.
     */
    private String shareImg;
    /**
     * Created on the first share tap and reused for every later row.
     */
    private ShareDialog mShareDialog;

    public TJBRecommendSSHeet(List<MusicEntity> list, Context context) {
        super(list, context);
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; recycled rows are filled again.
            convertView = View.inflate(context, R.layout.listview_music_sheet_list, null);
        }
        MusicEntity entity = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.listview_sheet_music_name);
        TextView author = (TextView) convertView.findViewById(R.id.listview_sheet_music_author);
        name.setText(entity.getMusicName());
        author.setText(entity.getSingerName());
        // DrawStart runs on every bind, so a recycled row's playing marker is refreshed for its
        // new song.
        DrawStart.drawStart(entity, (ImageView) convertView.findViewById(R.id.sheet_playing), name, author);
        // A new listener is set on each bind and captures this row's entity, so a recycled row
        // shares the right song. shareImg is read at tap time, so a later setShareImg still
        // applies.
        convertView.findViewById(R.id.listview_sheet_music_share).setOnClickListener(v -> {
            if (mShareDialog == null) mShareDialog = new ShareDialog(context);
            mShareDialog.showDialog(context, entity, shareImg);
        });
        return convertView;
    }
}
