/*
 * Walks the 忘记密码 path through four screens for an already registered phone. Each next screen is
 * built from the Intent the previous one started, obtained through started, which waits because
 * the steps go through the test server. FindPassWordActivity sends and takes back the SMS code,
 * and ModifyPassWordActivity takes the new password twice. ReLoginActivity must then log in with
 * it and store the user id the account was registered with.
 */
package com.jalravio.fashionear.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.FindPassWordActivity;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.ModifyPassWordActivity;
import com.jalravio.fashionear.activity.ReLoginActivity;
import com.jalravio.fashionear.model.StringLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 忘记密码 → SMS code checked → new password → ReLoginActivity, where the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Test
    public void resetPasswordThenLoginWithNewOne() throws Exception {
        String phone = "17710000006";
        // Registered with PASSWORD but not logged in, so the reset starts from a known user id.
        int userId = Accounts.register(phone).getInt("userId");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_find_password).performClick();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, started(login, FindPassWordActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.find_password_phone)).setText(phone);
        find.findViewById(R.id.find_password_get_code).performClick();
        // The code only exists once the server has handled the request, so the test waits for it.
        Backend.await(() -> backend.Server.lastCode(phone) != null);
        ((EditText) find.findViewById(R.id.find_password_code)).setText(backend.Server.lastCode(phone));
        find.findViewById(R.id.find_password_next_btn).performClick();

        ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class, started(find, ModifyPassWordActivity.class)).setup().get();
        ((EditText) modify.findViewById(R.id.modify_password_phone)).setText("newpass6");
        ((EditText) modify.findViewById(R.id.modify_password_code)).setText("newpass6");
        // Both fields get the same 8-character password, the only one the test later logs in with.
        modify.findViewById(R.id.modify_password_btn).performClick();

        ReLoginActivity relogin = Robolectric.buildActivity(ReLoginActivity.class, started(modify, ReLoginActivity.class)).setup().get();
        ((EditText) relogin.findViewById(R.id.login_username_tv)).setText(phone);
        ((EditText) relogin.findViewById(R.id.login_password_tv)).setText("newpass6");
        relogin.findViewById(R.id.login_login_btn).performClick();
        Backend.await(relogin::isFinishing);
        // Storing the registration's user id shows that the new password opened the same account.
        assertEquals(userId, StringLoginModel.getUserId(relogin));
    }

    /** Waits for the activity to start the next screen and checks which one it is. */
    private static Intent started(Activity from, Class<?> expected) {
        // The array holds the Intent the lambda polled, because getNextStartedActivity removes it
        // and a second call would not return it again.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails at once if the screen started something other than the expected activity.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
