/*
 * Feeds MainActivity push payloads through App.CUST and checks where each lands. Types 1–7 are
 * tried in order, each followed by pause and resume. Type 5 is skipped in the loop and sent last,
 * since it starts PlayActivity and queues the song instead of showing a page. The last check is
 * that the payload is cleared after handling.
 */
package com.jalravio.fashionear.oldui;

import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.cache.App;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.AlbumListFragment;
import com.jalravio.fashionear.fragment.NowTJBFragment;
import com.jalravio.fashionear.fragment.RecommendFragment;
import com.jalravio.fashionear.fragment.TJBHomeFragment;
import com.jalravio.fashionear.media.SingleMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push payload in App.CUST is routed to its page when MainActivity resumes. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    @Test
    public void payloadTypesOpenTheirPages() {
        // The controller is kept, not just the activity, so push can pause and resume it.
        ActivityController<MainActivity> controller = Old.start();
        MainActivity main = controller.get();
        Class<?>[] pages = {RecommendFragment.class, NowTJBFragment.class, RecommendSingerFragment.class,
                AblumMessageFragment.class, null, AlbumListFragment.class, TJBHomeFragment.class};
        for (int type = 1; type <= 7; type++) {
            // pages is indexed by type minus one; type 5's null entry is handled after the loop.
            if (pages[type - 1] == null) continue;
            push(controller, type, 1);
            assertEquals(pages[type - 1], Old.page(main).getClass());
            if (type == 4) Old.filled(main, R.id.album_list); // the album page is left once it has loaded
        }
        // Drops earlier recorded starts so the next one checked is PlayActivity.
        shadowOf(main).clearNextStartedActivities();
        push(controller, 5, 3);
        assertEquals(PlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The payload's otherid 3 becomes the player's current song id.
        assertEquals(3, SingleMediaPlayer.getInstance().getMusicEntity().getMusicId());
        // A handled payload is cleared, so a later resume does not route it again.
        assertNull(App.CUST);
    }

    private static void push(ActivityController<MainActivity> controller, int type, int otherid) {
        // Builds JSON with both values as strings, e.g. type 4 and otherid 1 give
        // {"type":"4","otherid":"1"}.
        App.CUST = "{\"type\":\"" + type + "\",\"otherid\":\"" + otherid + "\"}";
        // Resuming is what makes MainActivity read App.CUST.
        controller.pause().resume();
    }
}
