/*
 * Follows home's more-song-lists link to PubMoreListFrag, opens the second list, and checks play
 * all, playing one song and collecting the list. Collecting is done as NewUi.USER, whose state the
 * server keeps for the whole run. The count shown after the tap therefore depends on earlier
 * collects in the same run.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;
import com.jalravio.fashionear.new_frag.PubMoreListFrag;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Home → 更多歌单 (PubMoreListFrag) → a song list (MusicListFrag): play all, play one, collect the list. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    @After
    public void close() {
        NewUi.close();
    }

    @Test
    public void songListPlaysAllOrOneAndIsCollected() {
        HomeActivity home = NewUi.open(new Intent());
        Fragment container = NewUi.page(home, 0);
        NewUi.awaitTop(container, HomeFrag.class).getView().findViewById(R.id.main_more_music_item_tv).performClick();

        PubMoreListFrag more = NewUi.awaitTop(container, PubMoreListFrag.class);
        RecyclerView lists = NewUi.awaitList(more.getView(), R.id.rv_musiclist, 5);
        // Row 1 is expected to open the song list titled 夜跑.
        NewUi.tapRow(lists, 1);

        MusicListFrag detail = NewUi.awaitTop(container, MusicListFrag.class);
        assertEquals("夜跑", NewUi.awaitText(detail, R.id.list_view_song_sheet_tittle));
        // Waits for 7 adapter items, while play all below queues 6 songs.
        RecyclerView songs = NewUi.awaitList(detail.getView(), R.id.rv_musiclist, 7);

        // recommend_music_list acts as play all: it replaces the queue and starts song 2 first.
        detail.getView().findViewById(R.id.recommend_music_list).performClick();
        assertEquals(6, MusicManager.get().getPlayList().size());
        assertEquals("2", MusicManager.get().getCurrPlayingMusic().getSongId());

        // Taps the row's background view; the new song id is waited on rather than read at once.
        NewUi.tapInRow(songs, 3, R.id.ll_item_music_bg);
        Backend.await(() -> "16".equals(MusicManager.get().getCurrPlayingMusic().getSongId()));

        TextView like = detail.getView().findViewById(R.id.recommend_music_like);
        like.performClick();
        // The like view turns selected once the collect has gone through, and its count then reads
        // 1.
        Backend.await(like::isSelected);
        assertEquals("1", like.getText().toString());
    }
}
