/*
 * Binds the rows of a locally stored song list from OutLineSongInfoModel records: a running
 * number, song name, artist, like state, and child clicks on the row, like and share views. The
 * caller tells the adapter through isHasHeadView whether a header row comes first, and that flag
 * turns adapter positions into data indexes. Every full bind rebuilds a SongInfo from the record
 * and compares it with MusicManager's current song to show or hide the bar chart indicator.
 * Integer payloads can only hide the indicator.
 */
package com.jalravio.fashionear.new_adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.view.BarChartView;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import java.util.List;

public class OutLineAdapter extends BaseQuickAdapter<OutLineSongInfoModel, BaseViewHolder> {


    private SongInfo songList;
    /**
     * Set through isHasHeadView; it must match the real header state before rows are bound,
     * because it shifts every index by one.
     */
    private boolean hasHead = false;

    public OutLineAdapter(int layoutResId, @Nullable List<OutLineSongInfoModel> data) {
        super(layoutResId, data);
    }

    public void isHasHeadView(boolean has) {
        hasHead = has;
    }

    @Override
    protected void convert(BaseViewHolder holder, OutLineSongInfoModel item) {
        // With a header, adapter position 1 is data index 0 and tv_index shows 1; without one,
        // position 0 is index 0 and also shows 1.
        int p;
        if (hasHead) {
            p = holder.getAdapterPosition() - 1;
        } else {
            p = holder.getAdapterPosition();
        }


        holder.setText(R.id.tv_index, String.valueOf(p + 1));
        holder.setText(R.id.listview_offline_music_name, item.songName);
        holder.setText(R.id.listview_offline_music_authr, item.artist);
        // setGone with false hides the indicator until the play-state check below decides again.
        holder.setGone(R.id.listview_offline_music_playing, false);

        ImageView sc = holder.getView(R.id.listview_offline_music_like);
        if (item.isCollect) {
            sc.setSelected(true);
        } else {
            sc.setSelected(false);
        }

        holder.addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.listview_offline_music_like)
                .addOnClickListener(R.id.listview_offline_music_share);

        BarChartView barChartView = holder.getView(R.id.listview_offline_music_playing);
        // The chart is started before the check, so rows that end in a GONE branch other than
        // status 4 hold a started, hidden chart.
        barChartView.start();

        // The empty-list check guards the getData().get(p) lookups that follow.
        if (!getData().isEmpty()) {
            if (barChartView != null) {

                songList = new SongInfo();

                songList.setSongId("" + getData().get(p).songId);
                songList.setArtist(getData().get(p).artist);
                songList.setSongName(getData().get(p).songName);

                if (getData().get(p).isCollect) {
                    songList.setFavorites(1);
                } else {
                    songList.setFavorites(0);
                }

                // Cover and URL follow prefix rules: an http value is kept, an images or audio
                // path gets the storage host prefixed, and anything else stays unset; an http URL
                // ending in null is skipped.
                if (getData().get(p).songCover.startsWith("http")) {
                    songList.setSongCover(getData().get(p).songCover);
                } else if (getData().get(p).songCover.startsWith("images")) {
                    songList.setSongCover("http://oss.media-host.example/" + getData().get(p).songCover);
                }

                if (getData().get(p).songUrl.startsWith("http") && !getData().get(p).songUrl.endsWith("null")) {
                    songList.setSongUrl(getData().get(p).songUrl);
                } else if (getData().get(p).songUrl.startsWith("audio")) {
                    songList.setSongUrl("http://oss.media-host.example/" + getData().get(p).songUrl);
                }

                // If the row is the current song and playing, the chart is shown and animated; if
                // the status is 4, it is hidden and stopped; every other case hides it.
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
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        // In the payload path, code 1 (only when positions > 0) and code 2 both hide the
        // indicator, no code shows it, and the like icon is left alone.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, positions);
        } else {
            BarChartView barChartView = holder.getConvertView().findViewById(R.id.listview_offline_music_playing);
            for (Object item : payloads) {
                if (item instanceof Integer && (Integer) item == 1 && positions > 0) {
                    barChartView.setVisibility(View.GONE);
                } else if (item instanceof Integer && (Integer) item == 2) {
                    barChartView.setVisibility(View.GONE);
                }
            }
        }
    }
}
