/*
 * Follows a full phone login that starts from the old UI. The user is registered on the server but
 * not stored locally, so the 我的 avatar opens LoginActivity. That activity is built from the very
 * Intent MainActivity started, then filled in and submitted. The test waits for it to finish, then
 * checks that the stored user id matches the server's and that it started HomeActivity and then
 * CheckLikeActivity.
 */
package com.jalravio.fashionear.account;

import android.content.Intent;
import android.widget.EditText;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.CheckLikeActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone + password on LoginActivity → stored login → CheckLikeActivity (no interests yet) and HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginStoresUserAndOpensInterestsAndHome() throws Exception {
        // register rather than logIn: the account exists on the server but nothing is stored
        // locally, as the 0 below confirms.
        int userId = Accounts.register("17710000004").getInt("userId");
        // logged out, the avatar on the old UI's 我的 tab leads to LoginActivity
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, StringLoginModel.getUserId(main));
        main.findViewById(R.id.main_radio_mine).performClick();
        // Lets the tab switch finish so mine_circle exists before it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_circle).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.login_username_tv)).setText("17710000004");
        ((EditText) login.findViewById(R.id.login_password_tv)).setText(Accounts.PASSWORD);
        // PASSWORD has 7 characters and the phone has an accepted prefix, so the button is
        // enabled.
        assertTrue(login.findViewById(R.id.login_login_btn).isEnabled());
        login.findViewById(R.id.login_login_btn).performClick();
        ShadowActivity shadow = shadowOf(login);
        // The activity finishing itself marks the end of the asynchronous login.
        Backend.await(login::isFinishing);
        // The id now stored locally is the one the server gave at registration.
        assertEquals(userId, StringLoginModel.getUserId(login));
        // the latest start comes first: CheckLikeActivity, on top of HomeActivity
        assertEquals(CheckLikeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
