/*
 * Walks the recommendation board inside HomeActivity's tab containers and checks which page each
 * tap leaves on top of a container's stack. Every test opens HomeActivity with NewUi.open, then
 * reaches the board in one of two ways: the home page's board button (container 0) or the board
 * tab (container 3). It then taps rows and the more-recommend link, and waits with NewUi.awaitTop
 * for the expected fragment class. Titles are read back with NewUi.awaitText, which waits until
 * the backend's answer has filled the view. The @After hook destroys the activity, so no container
 * from an earlier test is still listening on the shared bus.
 */
package com.jalravio.fashionear.newui;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.TJBEntity;
import com.jalravio.fashionear.event.JumpListEvent;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.HomeFrag;
import com.jalravio.fashionear.new_frag.LookMoreFrag;
import com.jalravio.fashionear.new_frag.TjbBeforFrag;
import com.jalravio.fashionear.new_frag.TjbFrag;
import com.jalravio.fashionear.new_frag.TjbListFrag;
import com.jalravio.fashionear.utils.RxBus;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** The recommendation board: current pick (TjbFrag), past picks (TjbBeforFrag), all picks (TjbListFrag), reason (LookMoreFrag). */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /**
     * Runs after every test, failed ones included, so this test's containers have stopped
     * listening on the bus before the next test posts to it.
     */
    @After
    public void close() {
        NewUi.close();
    }

    @Test
    public void homeBoardPlaysCurrentPickAndOpensPastOne() {
        HomeActivity home = NewUi.open(new Intent());
        // Index 0 is the home tab's container; pages opened from the home board are pushed onto
        // this container's stack, not onto the board tab's.
        Fragment container = NewUi.page(home, 0);
        // awaitTop idles the main looper and waits for HomeFrag's view, so getView() is not null
        // when the board button is looked up.
        NewUi.awaitTop(container, HomeFrag.class).getView().findViewById(R.id.main_radio_group_tjb).performClick();

        TjbFrag board = NewUi.awaitTop(container, TjbFrag.class);
        // The issue title arrives from the server, so awaitText waits for non-empty text instead
        // of reading it once.
        assertEquals("第4期", NewUi.awaitText(board, R.id.tjb_tittle_text));
        // Play all is expected to replace the player's queue with the board's 8 songs and start
        // the first one, whose song id is "1".
        board.getView().findViewById(R.id.tjb_play_all).performClick();
        assertEquals(8, MusicManager.get().getPlayList().size());
        assertEquals("1", MusicManager.get().getCurrPlayingMusic().getSongId());

        // Row 0 of the bottom list opens a past pick; tapRow lays the list out first, so a holder
        // exists for that adapter position.
        NewUi.tapRow(board.getView().findViewById(R.id.rv_bottom_tjb), 0);
        TjbBeforFrag past = NewUi.awaitTop(container, TjbBeforFrag.class);
        assertEquals("第3期", NewUi.awaitText(past, R.id.tjb_tittle_text));
        // Waiting for the more link's text makes sure the past page has loaded before its own
        // bottom list is tapped.
        NewUi.awaitText(past, R.id.layout_tjb_more_recommend);
        NewUi.tapRow(past.getView().findViewById(R.id.rv_bottom_tjb), 0);
        TjbBeforFrag older = NewUi.awaitTop(container, TjbBeforFrag.class);
        // A row tapped on a past page pushes a fresh TjbBeforFrag instead of reusing the one on
        // top, which assertNotSame checks by identity.
        assertNotSame(past, older);
        assertEquals("第4期", NewUi.awaitText(older, R.id.tjb_tittle_text));
        NewUi.awaitText(older, R.id.layout_tjb_more_recommend);
        older.getView().findViewById(R.id.layout_tjb_more_recommend).performClick(); // 更多: the list opens here, not on the board tab
        assertEquals(TjbFrag.class, NewUi.top(NewUi.page(home, 3)).getClass()); // the board tab stays on its own page
    }

    @Test
    public void boardTabListsAllPicksAndShowsReason() {
        HomeActivity home = NewUi.open(new Intent());
        // The tab click moves the pager to index 3, the board's container, which is why page(home,
        // 3) is read after it.
        home.findViewById(R.id.tab_tjb).performClick();
        Fragment container = NewUi.page(home, 3);
        TjbFrag board = NewUi.awaitTop(container, TjbFrag.class);
        NewUi.awaitText(board, R.id.layout_tjb_more_recommend);
        board.getView().findViewById(R.id.layout_tjb_more_recommend).performClick();

        TjbListFrag list = NewUi.awaitTop(container, TjbListFrag.class);
        // Waits for at least 4 adapter items and one bound child; row positions count any header
        // the adapter adds.
        RecyclerView rows = NewUi.awaitList(list.getView(), R.id.rv_musiclist, 4);
        NewUi.tapRow(rows, 2); // 第2期
        TjbBeforFrag past = NewUi.awaitTop(container, TjbBeforFrag.class);
        assertEquals("第2期", NewUi.awaitText(past, R.id.tjb_tittle_text));
        NewUi.awaitText(past, R.id.layout_tjb_more_recommend);
        // The more link on a past page is expected to bring TjbListFrag back on top of the same
        // container.
        past.getView().findViewById(R.id.layout_tjb_more_recommend).performClick();
        NewUi.awaitTop(container, TjbListFrag.class);

        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values here
        // still parse into a TopBean.
        TJBEntity.DataBean.TopBean top = new Gson().fromJson("{recommendTitle:'第4期',reason:'本周最热',recommendImage:'images/rec/4.jpg'}",
                TJBEntity.DataBean.TopBean.class);
        // The event carries the TopBean and the key tjb_to_reason; the board container is expected
        // to react by pushing LookMoreFrag showing that bean's reason.
        RxBus.getInstance().post(new JumpListEvent(top, "tjb_to_reason"));
        LookMoreFrag reason = NewUi.awaitTop(container, LookMoreFrag.class);
        assertEquals("本周最热", NewUi.awaitText(reason, R.id.recommend_reason));
    }

    @Test
    public void homeBoardMoreOpensAllPicks() {
        // Same path as the first test up to the board, but here the more link opens the all-picks
        // list inside the home container.
        HomeActivity home = NewUi.open(new Intent());
        Fragment container = NewUi.page(home, 0);
        NewUi.awaitTop(container, HomeFrag.class).getView().findViewById(R.id.main_radio_group_tjb).performClick();
        TjbFrag board = NewUi.awaitTop(container, TjbFrag.class);
        NewUi.awaitText(board, R.id.layout_tjb_more_recommend);
        board.getView().findViewById(R.id.layout_tjb_more_recommend).performClick();

        TjbListFrag list = NewUi.awaitTop(container, TjbListFrag.class);
        NewUi.tapRow(NewUi.awaitList(list.getView(), R.id.rv_musiclist, 4), 2); // 第2期
        // Row 2 of the list leads to issue 2's past page in container 0, checked by its title.
        assertEquals("第2期", NewUi.awaitText(NewUi.awaitTop(container, TjbBeforFrag.class), R.id.tjb_tittle_text));
    }

    @Test
    public void boardBackClosesOnePagePerPress() {
        HomeActivity home = NewUi.open(new Intent());
        home.findViewById(R.id.tab_tjb).performClick();
        Fragment container = NewUi.page(home, 3);
        TjbFrag board = NewUi.awaitTop(container, TjbFrag.class);
        NewUi.awaitText(board, R.id.layout_tjb_more_recommend);
        // Builds a stack on the board tab: board, past pick, older pick, list, then another past
        // pick from row 2 of the list.
        NewUi.tapRow(board.getView().findViewById(R.id.rv_bottom_tjb), 0);
        TjbBeforFrag past = NewUi.awaitTop(container, TjbBeforFrag.class);
        NewUi.awaitText(past, R.id.layout_tjb_more_recommend);
        NewUi.tapRow(past.getView().findViewById(R.id.rv_bottom_tjb), 0);
        TjbBeforFrag older = NewUi.awaitTop(container, TjbBeforFrag.class);
        NewUi.awaitText(older, R.id.layout_tjb_more_recommend);
        older.getView().findViewById(R.id.layout_tjb_more_recommend).performClick();
        NewUi.tapRow(NewUi.awaitList(NewUi.awaitTop(container, TjbListFrag.class).getView(), R.id.rv_musiclist, 4), 2);
        NewUi.awaitTop(container, TjbBeforFrag.class);

        // onKeyDown is called directly, the way the system hands a back press to the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After one press the top is the very same past instance, shown again rather than
        // recreated.
        assertSame(past, NewUi.awaitTop(container, TjbBeforFrag.class));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press leaves the original board instance on top.
        assertSame(board, NewUi.awaitTop(container, TjbFrag.class));
    }
}
