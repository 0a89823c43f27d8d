/*
 * Tests the old UI's recommend-board tab under Robolectric. The first test reads the current
 * pick's reason line and opens its message page, which has to show the same text. It then goes
 * back, opens the list of past picks, taps row 1 and checks that the page shows that pick's title,
 * and finally plays the whole pick and checks the player's queue. The second test makes the
 * past-picks list fetch a further, empty page before the tap, and checks that the tap still opens
 * the row on screen. The text helper searches only the current page fragment's view.
 */
package com.jalravio.fashionear.oldui;

import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.fragment.NowTJBFragment;
import com.jalravio.fashionear.fragment.RecommendMessageFragment;
import com.jalravio.fashionear.fragment.TJBHomeFragment;
import com.jalravio.fashionear.media.SingleMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 推荐榜 tab: current pick, its reason, all past picks → one of them, play all. */
@RunWith(RobolectricTestRunner.class)
public class TjbTest {
    @Test
    public void boardShowsReasonPastPicksAndPlaysAll() {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_radio_tjb);
        Old.filled(main, R.id.layout_tjb_listview);
        // The reason is read from the board before it is opened, so it can be compared with the
        // text on the message page.
        String reason = text(main, R.id.tjb_line_message);
        Old.click(main, R.id.tjb_line_message_open);
        assertTrue(Old.page(main) instanceof RecommendMessageFragment);
        assertEquals(reason, text(main, R.id.recommend_reason));
        // Back from the message page has to land on the board fragment again.
        Old.click(main, R.id.bar_back);
        assertTrue(Old.page(main) instanceof NowTJBFragment);

        Old.filled(main, R.id.layout_tjb_listview);
        Old.click(main, R.id.layout_tjb_more_recommend);
        assertTrue(Old.page(main) instanceof TJBHomeFragment);
        AdapterView<?> all = Old.filled(main, R.id.tjb_home_listview);
        // Row 1's entity is read before the tap, so the title shown afterwards can be checked
        // against it.
        RecommendEntity pick = (RecommendEntity) all.getAdapter().getItem(1);
        Old.tapRow(all, 1);
        assertTrue(Old.page(main) instanceof NowTJBFragment);
        AdapterView<?> songs = Old.filled(main, R.id.layout_tjb_listview);
        assertEquals(pick.getRecommendTitle(), text(main, R.id.tjb_tittle_text));

        // Play all has to queue every song row of this pick and start from row 0.
        Old.click(main, R.id.tjb_play_all);
        assertEquals(songs.getAdapter().getCount(), SingleMediaPlayer.getInstance().getmMusicEntity().size());
        assertEquals(((MusicEntity) songs.getAdapter().getItem(0)).getMusicId(), SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void pastPickTappedAfterTheNextPageLoadedIsTheRowShown() throws Exception {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_radio_tjb);
        Old.filled(main, R.id.layout_tjb_listview);
        Old.click(main, R.id.layout_tjb_more_recommend);
        AdapterView<?> all = Old.filled(main, R.id.tjb_home_listview);
        // Captured before any paging, while the adapter still shows the first page's rows.
        RecommendEntity pick = (RecommendEntity) all.getAdapter().getItem(1);
        // the user scrolls to the end of the list, which asks for the next page (empty here)
        int rows = all.getAdapter().getCount();
        AbsListView.OnScrollListener scroll = shadowOf((AbsListView) all).getOnScrollListener();
        // First visible 0 with visible and total both equal to the row count means the last row is
        // on screen; with 10 rows the call is onScroll(list, 0, 10, 10). The idle state change
        // that follows is the scroll event the list reacts to.
        scroll.onScroll((AbsListView) all, 0, rows, rows);
        scroll.onScrollStateChanged((AbsListView) all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The condition holds once the fragment's field holds the empty next page, while the
        // adapter still shows the earlier rows. So the tap below has to go by the row shown and
        // not by the latest page.
        Old.awaitField(Old.page(main), TJBHomeFragment.class, "mRecommendEntityList", page -> ((List<?>) page).isEmpty());
        Old.tapRow(all, 1);
        Old.filled(main, R.id.layout_tjb_listview);
        assertEquals(pick.getRecommendTitle(), text(main, R.id.tjb_tittle_text));
    }

    private static String text(MainActivity main, int id) {
        // The id is looked up inside the current page fragment's view, not the whole activity.
        return ((TextView) Old.page(main).getView().findViewById(id)).getText().toString();
    }
}
