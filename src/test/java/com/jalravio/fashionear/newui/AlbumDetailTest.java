/*
 * Exercises AlbumDetailFrag inside the new UI's tab containers, using the NewUi helpers to open
 * HomeActivity, wait for a container's top fragment, wait for lists and text, and tap rows. The
 * first test reaches an album from a singer on the home tab, plays it, collects it, then moves on
 * to another album and to the singer. The second collects an album, finds it again under 我的收藏 on
 * the 我的 tab and walks on from there. It then checks that the home tab's stack was left alone and
 * still works afterwards.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.AlbumDetailFrag;
import com.jalravio.fashionear.new_frag.CollectFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.SingerDetailFrag;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** Home singer → album → AlbumDetailFrag: play all, collect the album, another album, the singer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {
    @After
    public void close() {
        // Runs NewUi.close after every test, whatever its outcome.
        NewUi.close();
    }

    @Test
    public void albumDetailPlaysCollectsAndLeadsOn() {
        HomeActivity home = NewUi.open(new Intent());
        // Page 0 is the home tab's container; the tests follow each tab's own stack of fragments
        // by its top.
        Fragment container = NewUi.page(home, 0);
        RecyclerView singers = NewUi.awaitList(NewUi.awaitTop(container, HomeFrag.class).getView(), R.id.main_content_singer, 6);
        NewUi.tapRow(singers, 0); // 安雅
        SingerDetailFrag singer = NewUi.awaitTop(container, SingerDetailFrag.class);
        // Waits for the singer page's album section before tapping into it.
        NewUi.awaitText(singer, R.id.recommend_more_album);
        NewUi.tapRow(singer.getView().findViewById(R.id.rv_album_bottom), 0);

        AlbumDetailFrag album = NewUi.awaitTop(container, AlbumDetailFrag.class);
        assertEquals("初雪", NewUi.awaitText(album, R.id.album_tittle));
        NewUi.awaitList(album.getView(), R.id.rv_musiclist, 3);
        // recommend_reset plays the album: the playlist ends up with 2 songs, with song 1 playing.
        album.getView().findViewById(R.id.recommend_reset).performClick();
        assertEquals(2, MusicManager.get().getPlayList().size());
        assertEquals("1", MusicManager.get().getCurrPlayingMusic().getSongId());

        TextView like = album.getView().findViewById(R.id.recommend_green_like);
        like.performClick();
        // The like is confirmed asynchronously; once the view is selected, its count reads 1.
        Backend.await(like::isSelected);
        assertEquals("1", like.getText().toString());

        // A row of the horizontal album list puts a new AlbumDetailFrag on top instead of reusing
        // the current one.
        NewUi.tapRow(album.getView().findViewById(R.id.rv_album_hor), 0);
        AlbumDetailFrag other = NewUi.awaitTop(container, AlbumDetailFrag.class);
        assertNotSame(album, other);
        assertEquals("晚风", NewUi.awaitText(other, R.id.album_tittle));

        // album_yuedui opens the album's singer as a new SingerDetailFrag, not the one lower in
        // the stack.
        other.getView().findViewById(R.id.album_yuedui).performClick();
        SingerDetailFrag back = NewUi.awaitTop(container, SingerDetailFrag.class);
        assertNotSame(singer, back);
        assertEquals("安雅", NewUi.awaitText(back, R.id.recommend_singer_music_name));
    }

    @Test
    public void collectedAlbumLeadsOnInTheMineTab() {
        HomeActivity home = NewUi.open(new Intent());
        Fragment container = NewUi.page(home, 0);
        NewUi.tapRow(NewUi.awaitList(NewUi.awaitTop(container, HomeFrag.class).getView(), R.id.main_content_singer, 6), 0); // 安雅
        SingerDetailFrag singer = NewUi.awaitTop(container, SingerDetailFrag.class);
        NewUi.awaitText(singer, R.id.recommend_more_album);
        // Row 1 of the singer's albums is 晚风.
        NewUi.tapRow(singer.getView().findViewById(R.id.rv_album_bottom), 1);
        AlbumDetailFrag album = NewUi.awaitTop(container, AlbumDetailFrag.class);
        assertEquals("晚风", NewUi.awaitText(album, R.id.album_tittle));
        NewUi.awaitList(album.getView(), R.id.rv_musiclist, 1);
        TextView like = album.getView().findViewById(R.id.recommend_green_like);
        like.performClick();
        Backend.await(like::isSelected);

        home.findViewById(R.id.tab_mine).performClick();
        // Page 2 is the 我的 tab's container, with its own stack.
        Fragment mine = NewUi.page(home, 2);
        NewUi.tapRow(NewUi.awaitList(NewUi.awaitTop(mine, MineFrag.class).getView(), R.id.mine_listview, 7), 1); // 我的收藏
        CollectFrag collect = NewUi.awaitTop(mine, CollectFrag.class);
        // CollectFrag's three child pages must exist before the album page, at index 1, can be
        // read.
        Backend.await(() -> collect.getChildFragmentManager().getFragments().size() == 3);
        NewUi.tapRow(NewUi.awaitList(collect.getChildFragmentManager().getFragments().get(1).getView(), R.id.rv_musiclist, 1), 0); // 专辑
        AlbumDetailFrag collected = NewUi.awaitTop(mine, AlbumDetailFrag.class);
        assertEquals("晚风", NewUi.awaitText(collected, R.id.album_tittle));
        collected.getView().findViewById(R.id.album_yuedui).performClick();
        SingerDetailFrag mineSinger = NewUi.awaitTop(mine, SingerDetailFrag.class);
        assertEquals("安雅", NewUi.awaitText(mineSinger, R.id.recommend_singer_music_name));
        NewUi.awaitText(mineSinger, R.id.recommend_more_album);
        NewUi.tapRow(mineSinger.getView().findViewById(R.id.rv_album_bottom), 0);
        // The 我的 tab's stack reaches the other album, 初雪, the same way the home tab did.
        assertEquals("初雪", NewUi.awaitText(NewUi.awaitTop(mine, AlbumDetailFrag.class), R.id.album_tittle));
        assertSame(album, NewUi.top(container)); // the home tab's stack is left as it was

        home.findViewById(R.id.tab_home).performClick();
        // Back on the home tab, the album fragment kept there is laid out again and still opens
        // its singer in the home container.
        NewUi.layout(album.getView());
        album.getView().findViewById(R.id.album_yuedui).performClick();
        NewUi.awaitTop(container, SingerDetailFrag.class);
    }
}
