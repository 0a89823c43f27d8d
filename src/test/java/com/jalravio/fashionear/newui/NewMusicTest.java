/*
 * Checks that newest-music entries play songs or open albums, both from the home grid and from
 * ZXYYListFrag. playing() returns the current song id, or null when nothing plays, so the waits
 * can compare against it without a null check.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.AlbumDetailFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.ZXYYListFrag;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Newest music: a song on the home grid or in ZXYYListFrag plays, an album opens AlbumDetailFrag. */
@RunWith(RobolectricTestRunner.class)
public class NewMusicTest {
    @After
    public void close() {
        NewUi.close();
    }

    private static String playing() {
        SongInfo song = MusicManager.get().getCurrPlayingMusic();
        return song == null ? null : song.getSongId();
    }

    @Test
    public void newestSongPlaysAndAlbumOpensDetail() {
        HomeActivity home = NewUi.open(new Intent());
        Fragment container = NewUi.page(home, 0);
        View page = NewUi.awaitTop(container, HomeFrag.class).getView();
        RecyclerView grid = NewUi.awaitList(page, R.id.main_viewpager_horizontal, 6);
        NewUi.tapRow(grid, 0); // 雷鸣 (song 26)
        // Waited on rather than asserted at once, until song 26 is the current one.
        Backend.await(() -> "26".equals(playing()));

        page.findViewById(R.id.main_more_music_tv).performClick();
        ZXYYListFrag more = NewUi.awaitTop(container, ZXYYListFrag.class);
        // ZXYYListFrag must hold at least 10 items; rows 1 and 2 below are an album row and a song
        // row.
        RecyclerView list = NewUi.awaitList(more.getView(), R.id.rv_musiclist, 10);
        NewUi.tapInRow(list, 2, R.id.ll_item); // 半夏 (song 25)
        assertEquals("25", playing());

        // The same ll_item id in an album row opens AlbumDetailFrag instead of playing.
        NewUi.tapInRow(list, 1, R.id.ll_item); // 半夏 (album 13)
        assertEquals("半夏", NewUi.awaitText(NewUi.awaitTop(container, AlbumDetailFrag.class), R.id.album_tittle));
    }
}
