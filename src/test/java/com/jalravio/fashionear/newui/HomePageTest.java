/*
 * Checks what HomeFrag shows once the backend has answered and what tapping each banner item
 * opens. openHome opens HomeActivity, stores container 0 in the static homeContainer and returns
 * HomeFrag's view. The banner tests read homeContainer afterwards, so openHome must run first in
 * each test. tap sends a down and an up touch 50 ms apart at (10, 10), then idles the main looper
 * so the click and any page transaction it commits have run. Each banner item is chosen with
 * setCurrentItem without smooth scrolling before the tap, so the tap lands on that item.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.autoscrollviewpage.AutoScrollViewPager;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_activity.WebActivity;
import com.jalravio.fashionear.new_frag.AlbumDetailFrag;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.MusicListFrag;
import com.jalravio.fashionear.new_frag.SingerDetailFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The new home page (HomeFrag): banner, song-list / new-music / singer grids from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @After
    public void close() {
        NewUi.close();
    }

    /**
     * Reassigned by every openHome call; read without one, it holds an earlier, destroyed
     * activity's container or null.
     */
    private static Fragment homeContainer;

    private static View openHome() {
        HomeActivity home = NewUi.open(new Intent());
        homeContainer = NewUi.page(home, 0);
        return NewUi.awaitTop(homeContainer, HomeFrag.class).getView();
    }

    @Test
    public void homePageFillsGridsAndTurnsBanner() {
        View page = openHome();
        // The counts are minimums: awaitList returns once the adapter has at least that many items
        // and one bound child.
        RecyclerView lists = NewUi.awaitList(page, R.id.main_grid, 3);
        RecyclerView newest = NewUi.awaitList(page, R.id.main_viewpager_horizontal, 6);
        RecyclerView singers = NewUi.awaitList(page, R.id.main_content_singer, 6);
        // rowText lays the list out on a tall screen first, so row 0 is bound before its text is
        // read.
        assertEquals("清晨咖啡", NewUi.rowText(lists, 0, R.id.main_grid_music_item_index_tv));
        assertEquals("雷鸣", NewUi.rowText(newest, 0, R.id.main_viewpager_message));
        assertEquals("安雅", NewUi.rowText(singers, 0, R.id.main_grid_singer_singer_tv));

        AutoScrollViewPager banner = page.findViewById(R.id.iil_banner);
        // The banner's adapter is filled from the server's answer; five items are expected before
        // its position is checked.
        Backend.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
        assertEquals(0, banner.getCurrentItem());
        // Four seconds of main-looper time are expected to move the banner on by exactly one item,
        // from 0 to 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
    }

    private static void tap(View view) {
        // Both events share the down time t; the up is stamped 50 ms later, so the view sees one
        // short tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannerTapOpensPageByType() {
        View page = openHome();
        AutoScrollViewPager banner = page.findViewById(R.id.iil_banner);
        Backend.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);

        // banner 4: type 2 (nothing happens)
        banner.setCurrentItem(3, false);
        tap(banner);
        // A type-2 banner leaves HomeFrag on top of the container.
        assertEquals(HomeFrag.class, NewUi.top(homeContainer).getClass());
        // banner 1: type 1, song list 1
        banner.setCurrentItem(0, false);
        tap(banner);
        assertEquals("清晨咖啡", NewUi.awaitText(NewUi.awaitTop(homeContainer, MusicListFrag.class), R.id.list_view_song_sheet_tittle));
        // banner 2: type 3, singer 5
        banner.setCurrentItem(1, false);
        tap(banner);
        assertEquals("方舟乐队", NewUi.awaitText(NewUi.awaitTop(homeContainer, SingerDetailFrag.class), R.id.recommend_singer_music_name));
        // banner 3: type 4, album 7
        banner.setCurrentItem(2, false);
        tap(banner);
        assertEquals("山谷来信", NewUi.awaitText(NewUi.awaitTop(homeContainer, AlbumDetailFrag.class), R.id.album_tittle));
    }

    @Test
    public void bannerWithImageLinkOpensWebActivity() {
        View page = openHome();
        AutoScrollViewPager banner = page.findViewById(R.id.iil_banner);
        Backend.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
        banner.setCurrentItem(4, false); // type 6, link to a .jpg
        tap(banner);
        // The start request came from the fragment's activity, so it is read from that activity's
        // shadow.
        Intent web = shadowOf(homeContainer.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://oss.media.example/images/banner/5.jpg", web.getStringExtra("url"));
        // The WebActivity built from that intent is expected to show the event-detail title in its
        // bar.
        WebActivity shown = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("活动详情", ((TextView) shown.findViewById(R.id.bar_text)).getText().toString());
    }
}
