/*
 * Binds a singer's songs from MusicEntity records as numbered rows with name, singer, like state,
 * and child clicks on the row, like and share views. A header flag set through isHasHeadView maps
 * adapter positions to data indexes. Each full bind rebuilds a SongInfo and compares it with
 * MusicManager's current song to decide the bar chart indicator. When the play mode reads 2, the
 * mode is changed to 3 around that comparison and then set back. Integer payloads can only hide
 * the indicator.
 */
package com.jalravio.fashionear.new_adapter;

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

public class SingerDetailAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {


    private SongInfo songList;

    /**
     * Set through isHasHeadView; it decides whether one is taken off the adapter position to get
     * the data index.
     */
    private boolean hasHead = false;

    public SingerDetailAdapter(int layoutResId, @Nullable List<MusicEntity> data) {
        super(layoutResId, data);
    }

    public void isHasHeadView(boolean has) {
        hasHead = has;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        // With a header, adapter position 4 gives p = 3 and tv_index shows 4.
        int p;
        if (hasHead) {
            p = helper.getAdapterPosition() - 1;
        } else {
            p = helper.getAdapterPosition();
        }

        // A null item returns before any view of the holder is set.
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_index, String.valueOf(p + 1));
        helper.setText(R.id.listview_offline_music_name, item.getMusicName());
        helper.setText(R.id.listview_offline_music_authr, item.getSingerName());
        // setGone with false hides the indicator until the play-state check decides again.
        helper.setGone(R.id.listview_offline_music_playing, false);

        ImageView sc = helper.getView(R.id.listview_offline_music_like);
        if (item.isColle()) {
            sc.setSelected(true);
        } else {
            sc.setSelected(false);
        }

        helper.addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.listview_offline_music_like)
                .addOnClickListener(R.id.listview_offline_music_share);

        BarChartView barChartView = helper.getView(R.id.listview_offline_music_playing);
        barChartView.start();

        // An empty list or a null entry at p skips the SongInfo build, and the indicator stays
        // hidden.
        if (!getData().isEmpty() && getData().get(p) != null) {
            if (barChartView != null) {

                songList = new SongInfo();

                songList.setSongId("" + getData().get(p).getMusicId());
                songList.setArtist(getData().get(p).getSingerName());
                songList.setSongName(getData().get(p).getMusicName());

                if (getData().get(p).isColle()) {
                    songList.setFavorites(1);
                } else {
                    songList.setFavorites(0);
                }
                // The avatar is stored in artistId, not the cover: an http value is kept, an
                // images path gets the storage host prefixed, and any other value leaves it unset.
                if (getData().get(p).getAvatar() != null) {
                    if (getData().get(p).getAvatar().startsWith("http")) {
                        songList.setArtistId(getData().get(p).getAvatar());
                    } else if (getData().get(p).getAvatar().startsWith("images")) {
                        songList.setArtistId("http://oss.media-host.example/" + getData().get(p).getAvatar());
                    }
                } else {
                    // A null avatar is replaced inside the entity itself, so the shared data list
                    // holds a non-null avatar from then on.
                    getData().get(p).setAvatar("");
                    if (getData().get(p).getAvatar().startsWith("http")) {
                        songList.setArtistId(getData().get(p).getAvatar());
                    } else if (getData().get(p).getAvatar().startsWith("images")) {
                        songList.setArtistId("http://oss.media-host.example/" + getData().get(p).getAvatar());
                    }
                }
                // An http file not ending in null is used as is, and an audio path gets the host
                // prefixed; otherwise the song URL stays unset.
                if (getData().get(p).getMusicFile().startsWith("http") && !getData().get(p).getMusicFile().endsWith("null")) {
                    songList.setSongUrl(getData().get(p).getMusicFile());
                } else if (getData().get(p).getMusicFile().startsWith("audio")) {
                    songList.setSongUrl("http://oss.media-host.example/" + getData().get(p).getMusicFile());
                }
                // Play modes other than 2 compare directly. Playing shows and animates the chart,
                // status 4 hides and stops it, and every other case hides it.
                if (MusicManager.get().getPlayMode() != 2) {
                    if (MusicManager.isCurrMusicIsPlayingMusic(songList)) {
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

                } else {
                    // temporarily switch the play mode while checking the current song, then restore it
                    MusicManager.get().setPlayMode(3);
                    if (MusicManager.isCurrMusicIsPlayingMusic(songList)) {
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
                    // The restore always writes 2, which is the mode read at the branch test,
                    // since this branch runs only when getPlayMode() returned 2.
                    MusicManager.get().setPlayMode(2);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        // In the payload path, code 1 (only when positions > 0) and code 2 both hide the
        // indicator, and no code shows it.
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
