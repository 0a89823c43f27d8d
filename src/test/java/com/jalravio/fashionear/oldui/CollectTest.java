/*
 * Likes a song from a row's own button, then checks that 收藏 lists it. The check is made on two
 * visits so that a second return to the page still shows the collection. Each visit also checks
 * that the tab at index 2 is labelled 歌单.
 */
package com.jalravio.fashionear.oldui;

import android.view.KeyEvent;
import android.widget.AdapterView;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.fragment.MusicInfoFragment;
import com.jalravio.fashionear.fragment.SearchResultFragment;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Old UI: a song liked in a song list's row shows in 收藏's song tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Test
    public void songLikedInAListRowShowsInCollection() {
        MainActivity main = Old.main();
        // Liking only reaches the server for a logged-in user.
        UserIsLogin.putCookie(main, "listener", "secret1", 9111, "13800009111", "");
        Old.tapRow(Old.filled(main, R.id.main_grid), 0);
        AdapterView<?> songs = Old.filled(main, R.id.recommend_music_listview);
        // The second row's song is kept so its name can be matched in the collection later.
        MusicEntity song = (MusicEntity) songs.getAdapter().getItem(1);
        // A row view built by the adapter has its like button wired, so clicking it works without
        // the row being laid out on screen.
        songs.getAdapter().getView(1, null, songs).findViewById(R.id.listview_sheet_music_like).performClick();
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        for (int visit = 0; visit < 2; visit++) { // 我喜欢 shows the collection on every visit
            // Back leaves the current page before the 收藏 tab is pressed again.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Old.click(main, R.id.main_radio_group_sc);
            assertTrue(Old.page(main) instanceof SearchResultFragment);
            // Waits inside firstRow until the song tab of the result page has rows.
            assertEquals(song.getMusicName(), Old.firstRow(Old.page(main).getChildFragmentManager(), MusicInfoFragment.class, R.id.listview_search_result_music_name));
            assertEquals("歌单", ((TabLayout) Old.page(main).getView().findViewById(R.id.search_result_tablayout)).getTabAt(2).getText().toString());
        }
    }
}
