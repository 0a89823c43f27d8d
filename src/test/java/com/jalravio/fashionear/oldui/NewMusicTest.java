/*
 * Covers the newest music list. One test taps a song row (type "2") and expects it to play, then
 * taps an album row (type "1") and expects its page. The other opens an album and comes back, then
 * pulls up at the list's end and expects more rows. The helpers find rows by type or by identity.
 */
package com.jalravio.fashionear.oldui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.HomeNewMusic;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Newest music → a song is queued and played, an album opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewMusicTest {
    @Test
    public void newestMusicPlaysSongAndOpensAlbum() {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_more_music_tv);
        assertTrue(Old.page(main) instanceof HomeNewMusic);
        AdapterView<?> list = Old.filled(main, R.id.fragment_more_music_listview);
        // The song row is kept so its id can be matched against the player.
        NewBean song = row(list, "2");
        Old.tapRow(list, position(list, song));
        assertEquals(song.getId(), SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        Backend.await(() -> SingleMediaPlayer.getInstance().isPlaying());

        NewBean album = row(list, "1");
        // The album page's title is filled from the server, so the wait compares it to the tapped
        // row.
        Old.tapRow(list, position(list, album));
        assertTrue(Old.page(main) instanceof AblumMessageFragment);
        Backend.await(() -> album.getAlbumName().equals(((TextView) main.findViewById(R.id.album_tittle)).getText().toString()));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAlsoAfterVisitingAnAlbum() {
        MainActivity main = Old.main();
        Old.click(main, R.id.main_more_music_tv);
        AdapterView<?> list = Old.filled(main, R.id.fragment_more_music_listview);
        // Visiting an album and coming back first checks that loading more still works after
        // returning.
        Old.tapRow(list, position(list, "1"));
        Old.click(main, R.id.bar_back);
        assertTrue(Old.page(main) instanceof HomeNewMusic);
        // The row count before pulling; the next page must make the count grow past it.
        int shown = list.getAdapter().getCount();
        TwinklingRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Moves to the last row so the pull-up counts as happening at the end.
        list.setSelection(shown - 1);
        // Lets the selection scroll settle before the touch events.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A drag from y=400 up to y=100 over 10 ms, a 300-pixel upward pull, starts loading the
        // next page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
        Backend.await(() -> list.getAdapter().getCount() > shown);
        // Once the load ends, the refresh layout's last child must be hidden again.
        assertEquals(View.GONE, ((ViewGroup) refresh).getChildAt(((ViewGroup) refresh).getChildCount() - 1).getVisibility());
    }

    private static NewBean row(AdapterView<?> list, String type) {
        return (NewBean) list.getAdapter().getItem(position(list, type));
    }

    /**
     * typeOrItem is either a NewBean, matched by identity, or a type string compared with each
     * row's type; e.g. position(list, "2") gives the first song row's index.
     */
    private static int position(AdapterView<?> list, Object typeOrItem) {
        for (int i = 0; ; i++) {
            Object item = list.getAdapter().getItem(i);
            if (item == typeOrItem || typeOrItem.equals(((NewBean) item).getType())) return i;
        }
    }
}
