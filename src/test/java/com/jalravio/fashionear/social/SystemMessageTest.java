package com.jalravio.fashionear.social;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.new_frag.MineFrag;
import com.jalravio.fashionear.new_frag.SystemMsgFrag;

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
        TextView badge = Home.row(rows, 3).findViewById(R.id.listview_mine_num);
        Backend.await(() -> badge.getVisibility() == android.view.View.VISIBLE);
        int unread = Integer.parseInt(badge.getText().toString());

        Home.row(rows, 3).performClick();
        RecyclerView messages = Home.page(home, SystemMsgFrag.class).getView().findViewById(R.id.sys_msg_list);
        Home.row(messages, 0).performClick();
        ShadowLooper.idleMainLooper();

        TextView after = Home.row(rows, 3).findViewById(R.id.listview_mine_num);
        assertEquals(String.valueOf(unread - 1), after.getText().toString());
    }
}
