/*
 * Checks 退出登录 in both UIs. After logging a fresh user in, each test opens the 我的 tab, clicks
 * mine_outlogin and reads the stored user id, which must fall back to 0. In the new UI the logout
 * view must then be hidden; in the old UI the main_content container must end up holding a
 * MainFragment.
 */
package com.jalravio.fashionear.account;

import android.app.Application;
import android.view.View;

import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 退出登录 on the 我的 page clears the stored login, in the new UI and in the old one. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void newUiMineFragLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.logIn(app, "17710000071");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        View logout = home.findViewById(R.id.mine_outlogin);
        // While a user is logged in, the logout view is shown.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // No looper pass comes before this check: the stored login is already cleared when the
        // click returns.
        assertEquals(0, StringLoginModel.getUserId(app));
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void oldUiMineFragmentLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.logIn(app, "17710000072");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_radio_mine).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the login stored by logIn first, so the later 0 shows a change.
        assertNotEquals(0, StringLoginModel.getUserId(app));
        main.findViewById(R.id.mine_outlogin).performClick();
        // Unlike the new UI check, the old one runs pending main-thread work before reading the
        // result.
        ShadowLooper.idleMainLooper();
        assertEquals(0, StringLoginModel.getUserId(app));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainFragment);
    }
}
