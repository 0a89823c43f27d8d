/*
 * Follows the singer path on container 0, from the home page's more-singers link down to an
 * album's detail page, waiting with NewUi.awaitTop at each step. The singer list is expected to be
 * ordered by initial. The album name is read from its row before the tap, so it can be compared
 * with the detail page's title.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.AlbumDetailFrag;
import com.jalravio.fashionear.new_frag.AlbumListFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MoreSingerListFrag;
import com.jalravio.fashionear.new_frag.SingerDetailFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Home → 更多歌手 (MoreSingerListFrag, A–Z) → SingerDetailFrag → 更多专辑 (AlbumListFrag) → AlbumDetailFrag. */
@RunWith(RobolectricTestRunner.class)
public class SingerTest {
    @After
    public void close() {
        NewUi.close();
    }

    @Test
    public void singerListLeadsToSingerAndAlbums() {
        HomeActivity home = NewUi.open(new Intent());
        Fragment container = NewUi.page(home, 0);
        NewUi.awaitTop(container, HomeFrag.class).getView().findViewById(R.id.main_more_singer).performClick();

        MoreSingerListFrag all = NewUi.awaitTop(container, MoreSingerListFrag.class);
        // At least 8 singers, so row 6 exists for the check below.
        RecyclerView singers = NewUi.awaitList(all.getView(), R.id.rv, 8);
        assertEquals("苏禾", NewUi.rowText(singers, 6, R.id.listview_search_result_singer_name)); // S, after A B C D F L
        // Row 0 is expected to be the singer whose name is checked on the detail page next.
        NewUi.tapRow(singers, 0);

        SingerDetailFrag singer = NewUi.awaitTop(container, SingerDetailFrag.class);
        assertEquals("安雅", NewUi.awaitText(singer, R.id.recommend_singer_music_name));
        // The more-albums link is tapped only after its text appears, so the singer's data has
        // loaded.
        NewUi.awaitText(singer, R.id.recommend_more_album);
        singer.getView().findViewById(R.id.recommend_more_album).performClick();

        AlbumListFrag albums = NewUi.awaitTop(container, AlbumListFrag.class);
        // At least 6 albums, so row 5 is bound.
        RecyclerView rows = NewUi.awaitList(albums.getView(), R.id.rv, 6);
        String name = NewUi.rowText(rows, 5, R.id.listview_search_album_music_name);
        NewUi.tapRow(rows, 5);
        assertEquals(name, NewUi.awaitText(NewUi.awaitTop(container, AlbumDetailFrag.class), R.id.album_tittle));
    }
}
