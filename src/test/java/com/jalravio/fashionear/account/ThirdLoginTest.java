/*
 * Drives a QQ sign-in for an account the server does not know yet. A map with uid, name and
 * iconurl is set on UMShareAPI as the account the QQ button signs in with. LoginActivity then
 * starts BindPhoneActivity, where a phone and its SMS code complete the binding. The test expects
 * a stored user id, the QQ name as the stored user name, and HomeActivity started.
 */
package com.jalravio.fashionear.account;

import android.content.Intent;
import android.widget.EditText;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.BindPhoneActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in of an unknown account → BindPhoneActivity → phone + SMS code → logged in → HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    @After
    public void clearAccount() {
        // The account is set through a static call, so it is cleared after each test to keep it
        // out of later tests.
        UMShareAPI.setTestAccount(null);
    }

    @Test
    public void qqLoginBindsPhoneAndLogsIn() {
        Backend.up();
        Map<String, String> account = new HashMap<>();
        account.put("uid", "qq-bind-5");
        account.put("name", "QQ user");
        account.put("iconurl", "");
        UMShareAPI.setTestAccount(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq_iv).performClick();
        Intent[] next = new Intent[1];
        // Signing in goes through the server, so the test waits for the next screen.
        Backend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();
        String phone = "17710000005";
        ((EditText) bind.findViewById(R.id.bind_phone_num)).setText(phone);
        bind.findViewById(R.id.bind_phone_get_code).performClick();
        Backend.await(() -> backend.Server.lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.bind_phone_code)).setText(backend.Server.lastCode(phone));
        bind.findViewById(R.id.bind_phone_btn).performClick();
        // bind finishing itself marks the end of the binding and login.
        Backend.await(bind::isFinishing);
        assertNotEquals(0, StringLoginModel.getUserId(bind));
        // The stored user name comes from the QQ account's name, not from the phone.
        assertEquals("QQ user", UserIsLogin.getShare(bind).getString(UserIsLogin.USERNAME, null));
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
