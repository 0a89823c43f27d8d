/*
 * Checks the unread count on the mine page's message row. Reading one message must lower it by
 * one. After signing out and back in, which the test does by storing the user id and posting an
 * update event on the bus, the list must hold each of the three messages once.
 */
package com.jalravio.fashionear.social;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.event.UpdateUserInfoEvent;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.SystemMsgFrag;
import com.jalravio.fashionear.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    @Test
    public void readingAMessageLowersTheUnreadCount() {
        HomeActivity home = Home.open();
        home.findViewById(R.id.tab_mine).performClick();
        RecyclerView rows = Home.page(home, MineFrag.class).getView().findViewById(R.id.mine_listview);
        // Row 3 is the system messages entry; its count badge turns visible once the unread number
        // has loaded, so the test waits for it before parsing.
        Backend.await(() -> Home.row(rows, 3).findViewById(R.id.listview_mine_num).getVisibility() == View.VISIBLE);
        int unread = Integer.parseInt(((TextView) Home.row(rows, 3).findViewById(R.id.listview_mine_num)).getText().toString());

        Home.row(rows, 3).performClick();
        RecyclerView messages = Home.page(home, SystemMsgFrag.class).getView().findViewById(R.id.sys_msg_list);
        Home.row(messages, 0).performClick();
        // Idling runs the posted work so the mine row shows the new count, so 3 unread must become
        // 2.
        ShadowLooper.idleMainLooper();

        TextView after = Home.row(rows, 3).findViewById(R.id.listview_mine_num);
        assertEquals(String.valueOf(unread - 1), after.getText().toString());
    }

    @Test
    public void signingOutAndInAgainListsEachMessageOnce() {
        HomeActivity home = Home.open();
        home.findViewById(R.id.tab_mine).performClick();
        MineFrag mine = Home.page(home, MineFrag.class);
        RecyclerView rows = mine.getView().findViewById(R.id.mine_listview);
        Backend.await(() -> Home.row(rows, 3).findViewById(R.id.listview_mine_num).getVisibility() == View.VISIBLE);
        mine.getView().findViewById(R.id.mine_outlogin).performClick();
        // The badge is awaited again after sign-out before the user is restored.
        Backend.await(() -> Home.row(rows, 3).findViewById(R.id.listview_mine_num).getVisibility() == View.VISIBLE);
        // signed in again: the login screen stores the user and tells the pages
        home.getSharedPreferences("loginUser", Context.MODE_PRIVATE).edit().putInt("userId", 9001).commit();
        // The event follows the commit, so any page that reloads on it finds user 9001 already
        // stored.
        RxBus.getInstance().post(new UpdateUserInfoEvent());
        Backend.await(() -> Home.row(rows, 3).findViewById(R.id.listview_mine_num).getVisibility() == View.VISIBLE);

        Home.row(rows, 3).performClick();
        RecyclerView messages = Home.page(home, SystemMsgFrag.class).getView().findViewById(R.id.sys_msg_list);
        // Three rows means the messages fetched before and after signing in again were not added
        // twice.
        assertEquals(3, messages.getAdapter().getItemCount());
    }
}
