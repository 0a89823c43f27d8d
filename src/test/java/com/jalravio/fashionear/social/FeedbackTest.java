/*
 * Robolectric tests that drive the feedback page from the home screen: open the Mine tab, tap its
 * seventh row to reach SuggestFrag, type some text and press send. One test checks that the
 * server's message is toasted and the page closes. The other leaves before the reply arrives and
 * checks that nothing crashes and the Mine page survives.
 */
package com.jalravio.fashionear.social;

import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.SuggestFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void feedbackReachesTheServerAndThePageCloses() {
        HomeActivity home = Home.open();
        home.findViewById(R.id.tab_mine).performClick();
        RecyclerView rows = Home.page(home, MineFrag.class).getView().findViewById(R.id.mine_listview);
        // Index 6 is the seventh row, and the test relies on it opening SuggestFrag.
        Home.row(rows, 6).performClick();
        SuggestFrag suggest = Home.page(home, SuggestFrag.class);
        ((EditText) suggest.getView().findViewById(R.id.feedback_text)).setText("播放列表能否排序");
        suggest.getView().findViewById(R.id.feed_back_send).performClick();

        // In this flow only close() removes the fragment, so the wait ends once the reply has been
        // handled.
        Backend.await(() -> suggest.isRemoving() || !suggest.isAdded());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheReplyNeitherCrashesNorClosesMine() {
        HomeActivity home = Home.open();
        home.findViewById(R.id.tab_mine).performClick();
        MineFrag mine = Home.page(home, MineFrag.class);
        Home.row(mine.getView().findViewById(R.id.mine_listview), 6).performClick();
        SuggestFrag suggest = Home.page(home, SuggestFrag.class);
        ((EditText) suggest.getView().findViewById(R.id.feedback_text)).setText("歌词字体大一些");
        suggest.getView().findViewById(R.id.feed_back_send).performClick();
        FragmentManager stack = suggest.getParentFragmentManager();
        suggest.getView().findViewById(R.id.bar_back).performClick();
        // Runs the pop now, so the fragment is detached before any reply can arrive.
        stack.executePendingTransactions();

        // the reply's callback runs on the main thread, where an uncaught exception ends the app
        Throwable[] crash = {null};
        // An exception in the late callback goes to this handler and is recorded instead of ending
        // the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        long replied = System.currentTimeMillis() + 2000;
        Backend.await(() -> System.currentTimeMillis() > replied);
        assertNull(crash[0]);
        // Mine must still be added, because a second close() from the late reply would have popped
        // it.
        assertTrue(mine.isAdded() && !suggest.isAdded());
    }
}
