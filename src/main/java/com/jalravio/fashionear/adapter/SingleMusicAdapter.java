/*
 * Adapter for the songs of one playlist, built on the raw MineBaseFragment, so items are cast to
 * MusicEntity. Each row shows name, singer, a playing icon drawn by DrawStart, a like toggle and a
 * share button. The like toggle builds an add or delete collect URL on AppConstant.SERVER with
 * type=1, flips the entity's flag, updates the offline and history stores, and redraws. The login
 * check reads muUserId as stored by the most recent getView.
 */
package com.jalravio.fashionear.adapter;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.OffLineMusic;
import com.jalravio.fashionear.utils.PlayHostory;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.List;

/**
 * 单次歌单适配器
 */

public class SingleMusicAdapter extends MineBaseFragment {
    private ViewHolder viewHolder;
    /**
     * Shared by getView and the like listener. A click reassigns it to the clicked entry.
     */
    private MusicEntity musicInfoBean;
    /**
     * Holds the last add-collect URL built. mDele holds the delete URL.
     */
    StringBuffer stringBuffer;
    private ShareDialog mShareDialog;
    private final PlayHostory mHostory;
    private final OffLineMusic mOff;
    /**
     * Refreshed on every getView. The like listener reads it, so login state counts as of the last
     * row bind.
     */
    private int muUserId;
    private String shareImg;

    public SingleMusicAdapter(List mList, Context context, String imgs) {
        super(mList, context);
        mHostory = new PlayHostory(context);
        mOff = new OffLineMusic(context);
        this.shareImg = imgs;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        muUserId = UserIsLogin.getUserId(context);
        musicInfoBean = (MusicEntity) mList.get(position);
        viewHolder = new ViewHolder();
        // Only a new row gets a new ShareDialog and its view lookups. A recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            mShareDialog = new ShareDialog(getContext());
            convertView = View.inflate(getContext(), R.layout.listview_music_sheet_list, null);
            viewHolder.mSheetAlbum = (ImageView) convertView.findViewById(R.id.listview_sheet_album);
            viewHolder.mSheetMusicName = (TextView) convertView.findViewById(R.id.listview_sheet_music_name);
            viewHolder.mSheetMusicAuthor = (TextView) convertView.findViewById(R.id.listview_sheet_music_author);
            viewHolder.mSheetMusicShare = (ImageView) convertView.findViewById(R.id.listview_sheet_music_share);
            viewHolder.mSheetMusicLike = (ImageView) convertView.findViewById(R.id.listview_sheet_music_like);
            viewHolder.mPlaying = (ImageView) convertView.findViewById(R.id.sheet_playing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /**
         * 喜不喜欢
         */
        if (musicInfoBean.isColle()) {
            // The like icon's selected state follows isColle.
            viewHolder.mSheetMusicLike.setSelected(true);
        } else {
            viewHolder.mSheetMusicLike.setSelected(false);
        }
        DrawStart.drawStart(musicInfoBean,viewHolder.mPlaying,viewHolder.mSheetMusicName,viewHolder.mSheetMusicAuthor);
        /**
         * 喜欢
         */

        viewHolder.mSheetMusicLike.setOnClickListener(new MyOnClickLister(position));
        viewHolder.mSheetMusicName.setText(musicInfoBean.getMusicName());
        viewHolder.mSheetMusicAuthor.setText(musicInfoBean.getSingerName());

        // The position is read back from the tag at click time, so a recycled row shares the entry
        // it currently shows.
        viewHolder.mSheetMusicShare.setTag(position);
        viewHolder.mSheetMusicShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer tag = (Integer) v.getTag();
                mShareDialog.showDialog(context, (MusicEntity) mList.get((int) tag), shareImg);
            }
        });

        return convertView;
    }


    StringBuffer mDele;

    private class MyOnClickLister implements View.OnClickListener {
        int index;

        public MyOnClickLister(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {

            // A user id of 0 counts as not logged in and opens LoginActivity instead of toggling.
            if (muUserId != 0) {
                musicInfoBean = (MusicEntity) mList.get(index);

                if (musicInfoBean.isColle()) {
                    // For example, user 12 and musicId 57 give SERVER +
                    // "/chaoerAppTest/user/deletecollect?userId=12&type=1&musicId=57".
                    mDele = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/user/deletecollect?").append("userId=").append(muUserId)
                            .append("&type=").append(1).append("&musicId=").append(musicInfoBean.getMusicId());
                    // On unlike the request is posted before the flag is cleared. The like branch
                    // flips the flag first and posts last.
                    DrawStart.postCollect(mDele.toString(), context);
                    musicInfoBean.setColle(false);
                    // The store key is getId, falling back to getMusicId when getId is 0.
                    mOff.updateMusicEntity(musicInfoBean.getId() == 0 ? musicInfoBean.getMusicId() : musicInfoBean.getId(), false);
                    mHostory.updateMusicEntity(musicInfoBean.getId() == 0 ? musicInfoBean.getMusicId() : musicInfoBean.getId(), false);
                } else {
                    stringBuffer = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/user/addcollect?").append("userId=").append(muUserId)
                            .append("&type=").append(1).append("&musicId=").append(musicInfoBean.getMusicId());
                    musicInfoBean.setColle(true);
                    mOff.updateMusicEntity(musicInfoBean.getId() == 0 ? musicInfoBean.getMusicId() : musicInfoBean.getId(), true);
                    mHostory.updateMusicEntity(musicInfoBean.getId() == 0 ? musicInfoBean.getMusicId() : musicInfoBean.getId(), true);
                    DrawStart.postCollect(stringBuffer.toString(), context);
                }
                // The redraw repaints the like icon from the entity's new flag.
                notifyDataSetChanged();
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }

    static class ViewHolder {
        ImageView mSheetAlbum;
        TextView mSheetMusicName;
        TextView mSheetMusicAuthor;
        ImageView mSheetMusicShare;
        ImageView mSheetMusicLike;
        ImageView mPlaying;
    }
}
