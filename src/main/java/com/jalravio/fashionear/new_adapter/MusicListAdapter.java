/*
 * Binds the rows of an on-demand song list. Each row shows the song name, singer, like state and
 * cover, and registers child clicks on the like, share and background views. On every full bind, a
 * SongInfo is rebuilt from the row's data and checked against MusicManager's current song; that
 * check decides whether the bar chart playing indicator is shown and animated. Calling
 * notifyItemChanged with an Integer payload skips this work and changes only the indicator or the
 * like icon.
 */
package com.jalravio.fashionear.new_adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.view.BarChartView;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import java.util.List;

/**
 * 点播歌曲列表的adpter
 */
public class MusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    /**
     * Overwritten by every convert call with the SongInfo of the row being bound, so it carries
     * nothing from one row to the next.
     */
    private SongInfo songList;

    private boolean isPlaying = false;

    public MusicListAdapter(int layoutResId, @Nullable List<MusicEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Binds one song row. The playing indicator shows only on the row whose song is playing; the
     * payload path can also show it.
     */
    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        // The indicator is hidden first so a recycled row starts without the previous row's
        // indicator; the play-state check below sets it again.
        helper.setText(R.id.listview_sheet_music_name, item.getMusicName())
                .setText(R.id.listview_sheet_music_author, item.getSingerName())
                .addOnClickListener(R.id.listview_sheet_music_like)
                .addOnClickListener(R.id.listview_sheet_music_share)
                .addOnClickListener(R.id.ll_item_music_bg)
                .setVisible(R.id.sheet_playing, false);
        ImageView like = helper.getView(R.id.listview_sheet_music_like);

        // Both branches set the selected state because the holder may be recycled from a row with
        // the other state.
        if (item.isColle()) {
            like.setSelected(true);
        } else {
            like.setSelected(false);
        }

        ImageView imageView = helper.getView(R.id.listview_sheet_album);
        // The cover URL is built as storage host, then avatar path, then an image style suffix; a
        // failed load shows error_sing.
        Glide.with(mContext)
                .load("http://oss.media-host.example/" + item.getAvatar()
                        + "?x-oss-process=style/img_tuijiangedan_fengmian_danqu150px")
                .apply(new RequestOptions().error(R.mipmap.error_sing)) //默认加载图片
                .into(imageView);

        BarChartView barChartView = helper.getView(R.id.sheet_playing);
        // start() runs before the play-state check, so a row hidden by the final else branch has a
        // started chart that is GONE.
        barChartView.start();

        // The data index is the adapter position minus one, so adapter position 3 reads
        // getData().get(2); the item argument is not used for this lookup.
        int p = helper.getAdapterPosition() - 1;
        if (barChartView != null) {
            songList = new SongInfo();
            songList.setSongId("" + getData().get(p).getMusicId());
            songList.setArtist(getData().get(p).getSingerName());

            if (getData().get(p).isColle()) {
                songList.setFavorites(1);
            } else {
                songList.setFavorites(0);
            }

            // An avatar starting with http is used as the cover as is, and one starting with
            // images gets the storage host prefixed; any other value leaves the cover unset.
            if (getData().get(p).getAvatar().startsWith("http")) {
                songList.setSongCover(getData().get(p).getAvatar());
            } else if (getData().get(p).getAvatar().startsWith("images")) {
                songList.setSongCover("http://oss.media-host.example/" + getData().get(p).getAvatar());
            }

            // An http music file is used unless it ends with the text null, and an audio path gets
            // the host prefixed; otherwise the song URL stays unset.
            if (getData().get(p).getMusicFile().startsWith("http") && !getData().get(p).getMusicFile().endsWith("null")) {
                songList.setSongUrl(getData().get(p).getMusicFile());
            } else if (getData().get(p).getMusicFile().startsWith("audio")) {
                songList.setSongUrl("http://oss.media-host.example/" + getData().get(p).getMusicFile());
            }

            // There are three outcomes for the current song: if playing, the chart is shown and
            // animated; if the status is 4, it is hidden and stopped; for any other status, it is
            // hidden.
            if (MusicManager.isCurrMusicIsPlayingMusic(songList)) {
                Log.e("state", "" + MusicManager.get().getStatus());
                if (MusicManager.isPlaying()) {
                    barChartView.setVisibility(View.VISIBLE);
                    barChartView.start();
                } else if (MusicManager.get().getStatus() == 4) {
                    barChartView.setVisibility(View.GONE);
                    barChartView.stop();
                } else {
                    barChartView.setVisibility(View.GONE);
                }
            } else {
                barChartView.setVisibility(View.GONE);
            }
        }
    }

    //useless
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        BarChartView barChartView = holder.getConvertView().findViewById(R.id.sheet_playing);
    }

    /**
     * 使用: mAdapter.notifyItemChanged(int position, Object payload);
     * 注意not notifyDataSetChanged或者notifyItemChanged(int position)，这样会重新绑定控件会出现闪烁现象，Object payload值可自行定义
     * <p>
     * 更新控件看ViewHolder如何取得控件，使用BaseViewHolder的getView(@IdRes int viewId)，
     * 通过id取得view再setVisibllity这样会更快（比起让adapter重新绑定数据，刷新控件），也可以有选择的更新用payload过滤一下
     */

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads lead to a full bind, where convert recomputes the indicator. With
        // payloads, only views found by id change: 1 hides the chart, 2 shows it, 3 marks the row
        // liked and 4 unliked. Other payload objects are ignored.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            BarChartView bar = holder.getConvertView().findViewById(R.id.sheet_playing);
            ImageView like = holder.getConvertView().findViewById(R.id.listview_sheet_music_like);
            for (Object item : payloads) {
                // Code 1 has no effect at position 0, so notifyItemChanged(0, 1) leaves the chart
                // as it is.
                if (item instanceof Integer && (Integer) item == 1 && position > 0) {
                    bar.setVisibility(View.GONE);
                } else if (item instanceof Integer && (Integer) item == 2) {
                    bar.setVisibility(View.VISIBLE);
                } else if (item instanceof Integer && (Integer) item == 3) {
                    like.setSelected(true);
                } else if (item instanceof Integer && (Integer) item == 4) {
                    like.setSelected(false);
                }
            }
        }
    }
}
