/*
 * List adapter for downloaded music. Each row shows the song name, the singer, a playing indicator
 * drawn by DrawStart, a share button and a like toggle. getView reuses rows through a ViewHolder
 * stored as the row's tag, and click handlers look entries up by position in the shared
 * musicEntities list. Toggling like needs a nonzero user id. It broadcasts "adapLike", updates the
 * offline and history stores, flips the entity's flag, posts a collect request and hands the
 * entity to SingleMediaPlayer. As a player listener it redraws on the next track, and
 * notifyDataSetChanged is routed to the UI thread when the context is an Activity.
 */
package com.jalravio.fashionear.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.utils.DrawStart;
import com.jalravio.fashionear.utils.OffLineMusic;
import com.jalravio.fashionear.utils.PlayHostory;
import com.jalravio.fashionear.utils.ShareDialog;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.io.File;
import java.util.List;

/**
 * 已下载音乐页面 适配器
 */

public class OffLineAdapter extends BaseAdapter implements
        SingleMediaPlayer.OnMusicStartListern {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so apapMotify appends straight into the caller's
     * list.
     */
    private List<MusicEntity> musicEntities;
    /**
     * Scratch value for the row currently being bound; each getView call overwrites it.
     */
    private MusicEntity musicEntity;
    private ViewHolder viewHolder;
    /**
     * Replaced each time a new row is inflated. Every share listener reads this field at click
     * time, so all of them use the latest dialog.
     */
    private ShareDialog mShareDialog;
    private final PlayHostory mHostory;
    private OffLineMusic mOff;
    private int muUserId;
    private String shareImg;

    public OffLineAdapter(List musicEntities, Context mContext, String imgs) {
        super();
        this.musicEntities = musicEntities;
        this.mContext = mContext;
        // These stores are built once from the context and are used only by the like toggle, to
        // keep their saved like flags in step with the entity.
        mHostory = new PlayHostory(mContext);
        mOff = new OffLineMusic(mContext);
        this.shareImg = imgs;
    }

    @Override
    public int getCount() {
        return musicEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return musicEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so it changes if entries are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        muUserId = UserIsLogin.getUserId(mContext);
        musicEntity = musicEntities.get(position);
        // A new holder is built only when there is no row to recycle. Otherwise the holder saved
        // in the recycled view's tag is reused, which skips the findViewById lookups.
        viewHolder = null;
        if (convertView == null) {
            mShareDialog = new ShareDialog(mContext);
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.listview_offline_music, null);
            viewHolder.mOfflineMusicAuthr = (TextView) convertView
                    .findViewById(R.id.listview_offline_music_authr);
            viewHolder.mOfflineMusicShare = (ImageView) convertView
                    .findViewById(R.id.listview_offline_music_share);
            viewHolder.mOfflineMusicLike = (ImageView) convertView
                    .findViewById(R.id.listview_offline_music_like);
            viewHolder.mOfflineMusicPlaying = (ImageView) convertView
                    .findViewById(R.id.listview_offline_music_playing);
            viewHolder.mOfflineMusicName = (TextView) convertView
                    .findViewById(R.id.listview_offline_music_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DrawStart.drawStart(musicEntity, viewHolder.mOfflineMusicPlaying,
                viewHolder.mOfflineMusicName, viewHolder.mOfflineMusicAuthr);
        /**
         * 分享
         */
        viewHolder.mOfflineMusicShare.setTag(position);
        // The position is stored as the button's tag and read when clicked. A recycled row that is
        // rebound therefore shares the entry it now shows, not the one it first showed.
        viewHolder.mOfflineMusicShare
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Integer tag = (Integer) v.getTag();
                        mShareDialog.showDialog(mContext,
                                musicEntities.get((int) tag), shareImg);
                    }
                });
        /**
         * 喜欢
         */
        viewHolder.mOfflineMusicLike.setOnClickListener(new MyOnClick(position));
        /**
         * 判断是否喜欢
         */
        if (musicEntity.isColle()) {
            // The selected state mirrors isColle, so the like icon's selected drawable shows
            // whether the song is liked.
            viewHolder.mOfflineMusicLike.setSelected(true);
        } else {
            viewHolder.mOfflineMusicLike.setSelected(false);
        }

        // Name and singer text are set after drawStart, so these values are what the two text
        // views finally show.
        viewHolder.mOfflineMusicName.setText(musicEntity.getMusicName());
        viewHolder.mOfflineMusicAuthr.setText(musicEntity.getSingerName());
        return convertView;
    }

    /**
     * 更新适配器中的数据
     */
    public void apapMotify(List<MusicEntity> list) {
        // An empty list adds nothing and skips the refresh. Otherwise the entries are appended in
        // order and the list is redrawn once.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                musicEntities.add(list.get(i));
            }
            this.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @Bind(R.id.listview_offline_music_authr)
        TextView mOfflineMusicAuthr;
        @Bind(R.id.listview_offline_music_share)
        ImageView mOfflineMusicShare;
        @Bind(R.id.listview_offline_music_like)
        ImageView mOfflineMusicLike;
        @Bind(R.id.listview_offline_music_playing)
        ImageView mOfflineMusicPlaying;
        @Bind(R.id.listview_offline_music_name)
        TextView mOfflineMusicName;
    }

    /**
     * Stops playback through the shared player and redraws the rows. The list contents are left as
     * they are.
     */
    public void removeAll() {
        SingleMediaPlayer.getInstance().closeMusic();
        this.notifyDataSetChanged();
    }


    /**
     * Captures the row position at bind time. Each getView call attaches a fresh instance, so the
     * index follows the row's current entry.
     */
    private class MyOnClick implements View.OnClickListener {
        int index;

        public MyOnClick(int index) {
            this.index = index;
        }


        @Override
        public void onClick(View v) {

            // The entity is fetched at click time, so the toggle acts on the list entry itself.
            MusicEntity entity = musicEntities.get(index);
            boolean colle = entity.isColle();
            int sUserId = UserIsLogin.getUserId(mContext);
            // A user id of 0 counts as not logged in, and the click opens LoginActivity instead of
            // toggling.
            if (sUserId != 0) {
                if (colle) {
                    Intent adap = new Intent();
                    adap.setAction("adapLike");
                    adap.putExtra("like", "unlike");
                    mContext.sendBroadcast(adap);
                    // The store key is getId, or getMusicId when getId is 0. For example, id 0
                    // with musicId 57 updates key 57.
                    mOff.updateMusicEntity(entity.getId() == 0 ? entity.getMusicId() : entity.getId(), false);
                    mHostory.updateMusicEntity(entity.getId() == 0 ? entity.getMusicId() : entity.getId(), false);
                    entity.setColle(false);
                    // The flag is cleared before the removal URL is built from the entity and user
                    // id.
                    DrawStart.postCollect(StringLoginModel.getRemoveCollectUrl(entity, sUserId), mContext);
                } else {

                    Intent adap = new Intent();
                    adap.setAction("adapLike");
                    adap.putExtra("like", "like");
                    mContext.sendBroadcast(adap);
                    mOff.updateMusicEntity(entity.getId() == 0 ? entity.getMusicId() : entity.getId(), true);
                    entity.setColle(true);
                    mHostory.updateMusicEntity(entity.getId() == 0 ? entity.getMusicId() : entity.getId(), true);
                    DrawStart.postCollect(StringLoginModel.getAddCollectUrl(entity, sUserId), mContext);
                }

                // The player gets the updated entity so its copy of the like flag matches. The
                // redraw then repaints the like icon.
                SingleMediaPlayer.getInstance().upMusic(entity);
                notifyDataSetChanged();
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    }

    @Override
    public void onIndexChanged(MusicEntity info) {

    }

    @Override
    public void onNext() {
        // Redrawing on the next track lets DrawStart move the playing indicator to the new song.
        notifyDataSetChanged();
    }

    @Override
    public void onDownSucces(File s) {

    }

    /**
     * With an Activity context, the base refresh is posted through runOnUiThread, which runs at
     * once when already on the UI thread. With any other context it runs directly on the calling
     * thread.
     */
    @Override
    public void notifyDataSetChanged() {
        if ((this.mContext instanceof Activity))
            ((Activity) this.mContext).runOnUiThread(new Runnable() {
                public void run() {
                    OffLineAdapter.super.notifyDataSetChanged();
                }
            });
        else
            super.notifyDataSetChanged();
    }
}
