/*
 * Walks the old home page into each detail page. The banner test sets each clickable banner in
 * turn and clicks the page on screen, then goes back. The grid test taps the first song list and
 * the first singer, then the first album among the newest music. Each step checks the fragment
 * shown in MainActivity's content area.
 */
package com.jalravio.fashionear.oldui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.fragment.NowTJBFragment;
import com.jalravio.fashionear.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The old home page's banner and grids lead to their detail pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void bannerPagesOpenTheScreenOfTheirType() {
        MainActivity main = Old.main();
        // catalogue banners in order: type 1 (song list), 3 (singer), 4 (album), 2 (recommendation), 6 (image link)
        Class<?>[] expected = {RecommendFragment.class, RecommendSingerFragment.class, AblumMessageFragment.class, NowTJBFragment.class};
        for (int i = 0; i < expected.length; i++) {
            // Five banners are expected: the four in the array plus the image link, which is never
            // clicked.
            ViewPager pager = bannerLoaded(main, expected.length + 1);
            // Passing false skips the smooth scroll, so the page is current at once.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            // The pager also keeps neighbour pages as children; only the one whose left edge
            // equals the scroll offset is on screen, e.g. page 2 of width w has left 2w while
            // scrollX is 2w.
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (page.getLeft() == pager.getScrollX()) page.performClick();
            }
            assertEquals(expected[i], Old.page(main).getClass());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Back must return to the home page before the next banner round.
            assertTrue(Old.page(main) instanceof MainFragment);
        }
    }

    @Test
    public void gridsOpenSongListSingerAndAlbum() {
        MainActivity main = Old.main();
        // Each grid waits for the server's rows before its first cell is tapped.
        Old.tapRow(Old.filled(main, R.id.main_grid), 0);
        assertTrue(Old.page(main) instanceof RecommendFragment);
        back(main);
        Old.tapRow(Old.filled(main, R.id.main_content_singer), 0);
        assertTrue(Old.page(main) instanceof RecommendSingerFragment);
        back(main);
        AdapterView<?> newMusic = Old.filled(main, R.id.main_viewpager);
        int album = 0;
        while (!"1".equals(((NewBean) newMusic.getAdapter().getItem(album)).getType())) album++;
        Old.tapRow(newMusic, album);
        assertTrue(Old.page(main) instanceof AblumMessageFragment);
    }

    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idles after back so the home page is shown again before the next lookup.
        ShadowLooper.idleMainLooper();
    }

    private static ViewPager bannerLoaded(MainActivity main, int count) {
        // The adapter can exist before the banners arrive, so the wait checks both that it is set
        // and that it holds the expected count.
        Backend.await(() -> {
            ViewPager pager = Old.page(main).getView().findViewById(R.id.viewpager_home_poster);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == count;
        });
        return Old.page(main).getView().findViewById(R.id.viewpager_home_poster);
    }
}
