/*
 * Binds song rows of a ranking list: each row shows its number, title and singer, registers clicks
 * on the row, like and share views, marks the like icon from the entity's collected flag, and
 * shows an animated bar chart only on the row whose song MusicManager reports as current. A full
 * bind rebuilds the shared songList field from the row's entity before asking MusicManager. A bind
 * with payloads skips that step and only flips the chart or the like icon, so one row can be
 * refreshed without a full rebind.
 */
package com.jalravio.fashionear.new_adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.view.BarChartView;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import java.util.List;

public class TjbAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {
    /**
     * Overwritten on every full bind with the song of the row being bound, so it holds only the
     * last bound row and carries nothing from one row to the next.
     */
    private SongInfo songList;   //用于和当前播放歌曲比较的歌曲信息

    public TjbAdapter(int layoutResId, @Nullable List<MusicEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        // The number shown is the raw adapter position, one more than the data index used below:
        // the row at adapter position 3 shows 3 but reads getData().get(2); the chart starts
        // hidden and the checks below decide whether to show it.
        helper.setText(R.id.listview_tjb_message_num, helper.getAdapterPosition() + "")
                .setText(R.id.listview_tjb_message_item_tittle, item.getMusicName())
                .setText(R.id.listview_tjb_message_item_author, item.getSingerName())
                .addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.listview_tjb_message_like)
                .addOnClickListener(R.id.listview_tjb_message_share)
                .setVisible(R.id.tjb_playing, false);
        // The selected state is set in both branches because a recycled view would otherwise keep
        // the previous row's like state.
        ImageView img = helper.getView(R.id.listview_tjb_message_like);
        if (item.isColle()) {
            img.setSelected(true);
        } else {
            img.setSelected(false);
        }

        BarChartView barChart = helper.getView(R.id.tjb_playing);
        barChart.start();
        //position转换索引，从0开始
        int position = helper.getAdapterPosition() - 1;
        if (!getData().isEmpty()) {           //先判断 存放Song的list是否为空

            if (barChart != null) {
                songList = new SongInfo();
                songList.setSongId(getData().get(position).getMusicId() + "");//设置歌曲的 ID
                songList.setArtist(getData().get(position).getSingerName());       //设置歌手名
                songList.setSongName(getData().get(position).getMusicName());          //设置歌曲名
                if (getData().get(position).isColle()) {
                    songList.setFavorites(1);
                } else {
                    songList.setFavorites(0);
                }
                // A full http URL is used as is unless it ends in the text null; a relative path
                // starting with audio gets the media host prepended, so audio/a.mp3 becomes that
                // host followed by audio/a.mp3; any other value leaves the song URL unset.
                if (getData().get(position).getMusicFile().startsWith("http") && !getData().get(position).getMusicFile().endsWith("null")) {
                    songList.setSongUrl(getData().get(position).getMusicFile()); //设置歌曲文件的播放地址
                } else if (getData().get(position).getMusicFile().startsWith("audio")) {
                    songList.setSongUrl("http://oss.media.example/" + getData().get(position).getMusicFile()); //设置歌曲文件的播放地址
                }

                // Only the row matching MusicManager's current song can show the chart: it is
                // visible and animating while playing, hidden and stopped when the status is 4,
                // and hidden otherwise.
                if (MusicManager.isCurrMusicIsPlayingMusic(songList)) {
                    Log.e("state", MusicManager.get().getStatus() + "");
                    if (MusicManager.isPlaying()) {
                        barChart.setVisibility(View.VISIBLE);
                        barChart.start();
                    } else if (MusicManager.get().getStatus() == 4) {
                        barChart.setVisibility(View.GONE);
                        barChart.stop();
                    } else {
                        barChart.setVisibility(View.GONE);
                    }
                } else {
                    //如果不是当前正在播放的歌曲，则所有条目的频谱效果都不显示
                    barChart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Payload 1 hides the chart except at position 0, 2 hides it at any position, and 3 and 4
     * select and clear the like icon; other payloads are ignored, and an empty payload list takes
     * the full bind path.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            BarChartView barChart = holder.getConvertView().findViewById(R.id.tjb_playing);
            ImageView img = holder.getConvertView().findViewById(R.id.listview_tjb_message_like);
            for (Object payload : payloads) {

                if (payload instanceof Integer && (int) payload == 1 && position > 0) {
                    barChart.setVisibility(View.GONE);
                } else if (payload instanceof Integer && (int) payload == 2) {
                    barChart.setVisibility(View.GONE);
                } else if (payload instanceof Integer && (int) payload == 3) {
                    img.setSelected(true);
                } else if (payload instanceof Integer && (int) payload == 4) {
                    img.setSelected(false);
                }

            }
        }

    }
}
