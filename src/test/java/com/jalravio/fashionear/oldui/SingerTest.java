/*
 * Goes from the A–Z singer list to the first singer's page. It checks the name and that 更多专辑 is
 * shown, then opens that album list and taps its last album. The album page must end up titled
 * with that album's name. Each list waits for the server's rows before it is read.
 */
package com.jalravio.fashionear.oldui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.AlbumListFragment;
import com.jalravio.fashionear.fragment.HomeMoreSinger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A–Z singers → a singer's page → "更多专辑" → one of the albums. */
@RunWith(RobolectricTestRunner.class)
public class SingerTest {
    @Test
    public void singerListLeadsToSingerAlbumsAndAlbum() {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_more_singer);
        assertTrue(Old.page(main) instanceof HomeMoreSinger);
        // The singer list is sorted by first letter, so the first row's letter must be "A".
        AdapterView<?> singers = Old.filled(main, R.id.lv_company);
        SingerBean first = (SingerBean) singers.getAdapter().getItem(0);
        assertEquals("A", first.getFirstLetter());
        Old.tapRow(singers, 0);
        assertTrue(Old.page(main) instanceof RecommendSingerFragment);
        // The name is checked only after the singer's album grid has filled.
        Old.filled(main, R.id.recommend_singer_gird);
        assertEquals(first.getSingerName(), ((TextView) main.findViewById(R.id.recommend_singer_music_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recommend_more_album).getVisibility());

        Old.click(main, R.id.recommend_more_album);
        assertTrue(Old.page(main) instanceof AlbumListFragment);
        AdapterView<?> albums = Old.filled(main, R.id.title_list_view);
        // The last album is chosen so that a row beyond the first is tested; its name is kept for
        // the title check.
        AlbumBean album = (AlbumBean) albums.getAdapter().getItem(albums.getAdapter().getCount() - 1);
        Old.tapRow(albums, albums.getAdapter().getCount() - 1);
        assertTrue(Old.page(main) instanceof AblumMessageFragment);
        // The title arrives with the server's reply, so the test waits for it instead of asserting
        // once.
        Backend.await(() -> album.getAlbumName().equals(((TextView) main.findViewById(R.id.album_tittle)).getText().toString()));
    }
}
