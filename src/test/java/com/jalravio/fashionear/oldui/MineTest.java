/*
 * Checks the 我的 tab. The logged-in test waits for the avatar and then, for each of the five rows,
 * checks the label and the badge and the page opened. Only 系统消息 shows a badge, and there two
 * messages are opened. The logged-out test taps 系统消息 and expects the login screen. mineRows
 * presses the tab and waits for the page's loaded messages before it returns the list.
 */
package com.jalravio.fashionear.oldui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.AboutUsActivity;
import com.jalravio.fashionear.activity.FeedBackActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.MessageListActivity;
import com.jalravio.fashionear.activity.SettingActivity;
import com.jalravio.fashionear.fragment.MineFragment;
import com.jalravio.fashionear.fragment.MineMusicFragment;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the user's avatar, each row opens the page its label names, the unread badge on 系统消息. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test
    public void rowsOpenTheirPagesAndMessagesExpand() throws Exception {
        MainActivity main = Old.main();
        // An avatar path is stored with the login so the page has a picture to load.
        UserIsLogin.putCookie(main, "listener", "secret1", 9103, "13800009103", "app/avatar/none.png");
        // The pages array and the labels array are parallel: index i holds row i's target page and
        // its label.
        Class<?>[] pages = {MineMusicFragment.class, MessageListActivity.class, SettingActivity.class, AboutUsActivity.class, FeedBackActivity.class};
        String[] labels = {"最近播放", "系统消息", "系统设置", "关于我们", "意见反馈"};
        ImageView avatar = mineRows(main).getRootView().findViewById(R.id.mine_circle);
        // The avatar counts as loaded only once its drawable is set and is not the error_sing
        // fallback.
        Backend.await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.error_sing);
        for (int row = 0; row < pages.length; row++) {
            // The rows are fetched again on each round, because going back and pressing the tab
            // again shows the page anew.
            AdapterView<?> rows = mineRows(main);
            assertEquals(pages.length, rows.getAdapter().getCount());
            View shown = rows.getAdapter().getView(row, null, rows);
            assertEquals(labels[row], ((TextView) shown.findViewById(R.id.listview_mine_message)).getText().toString());
            // Only row 1 (系统消息) shows its unread badge; every other row hides it.
            assertEquals(row == 1 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.listview_mine_num).getVisibility());
            Old.tapRow(rows, row);
            assertEquals(pages[row], Old.page(main).getClass());
            if (row == 1) {
                // Tapping a message row shows its text; each of the first two rows is checked
                // after its own tap.
                AdapterView<?> messages = Old.filled(main, R.id.message_listview);
                Old.tapRow(messages, 0);
                assertEquals(View.VISIBLE, messages.getAdapter().getView(0, null, messages).findViewById(R.id.message).getVisibility());
                Old.tapRow(messages, 1); // a second message opens too
                assertEquals(View.VISIBLE, messages.getAdapter().getView(1, null, messages).findViewById(R.id.message).getVisibility());
            }
            // Back must return to the 我的 page before the next row is tried.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(Old.page(main) instanceof MineFragment);
        }
    }

    @Test
    public void messagesRowWhenLoggedOutOpensLogin() throws Exception {
        MainActivity main = Old.main();
        // Clears the splash start recorded at launch so the next recorded start is the one the tap
        // causes.
        shadowOf(main).clearNextStartedActivities();
        Old.tapRow(mineRows(main), 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 我的 tab's rows, once the page has the server's system messages (row 1 hands them on). */
    private static AdapterView<?> mineRows(MainActivity main) throws Exception {
        Old.click(main, R.id.main_radio_mine);
        // Reads the page's private field mm by reflection and waits until it is set, so row 1 has
        // the messages to pass on.
        Old.awaitField(Old.page(main), MineFragment.class, "mm", messages -> messages != null);
        return Old.page(main).getView().findViewById(R.id.mine_listview);
    }
}
