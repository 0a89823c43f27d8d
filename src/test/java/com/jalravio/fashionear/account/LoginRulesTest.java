/*
 * Pins down the rule that enables LoginActivity's login button, and what a refused login leaves
 * behind. The first test changes one field at a time and reads isEnabled after each change, so
 * each assertion isolates one limit: a password of 6 to 19 characters, an 11-digit phone, and an
 * accepted mobile prefix. The second registers a phone on the server, then logs in with a wrong
 * password and expects a 密码错误 toast, no stored user and no move away from the screen.
 */
package com.jalravio.fashionear.account;

import android.view.View;
import android.widget.EditText;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.model.StringLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the login rests on: which phone numbers and passwords enable the button, and a refused login. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    @Test
    public void buttonFollowsPhonePatternAndPasswordLength() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_username_tv);
        EditText password = login.findViewById(R.id.login_password_tv);
        View button = login.findViewById(R.id.login_login_btn);
        // A valid phone comes first, so the password alone decides the next three assertions.
        phone.setText("13912345678");
        password.setText("12345");
        assertFalse(button.isEnabled()); // under 6
        password.setText("123456");
        assertTrue(button.isEnabled());
        password.setText("12345678901234567890");
        assertFalse(button.isEnabled()); // 20 and more
        // 19 characters is accepted, as the enabled button with 15912345678 below shows, so from
        // here the phone alone decides.
        password.setText("1234567890123456789");
        phone.setText("12912345678");
        assertFalse(button.isEnabled()); // no such mobile prefix
        phone.setText("1591234567");
        assertFalse(button.isEnabled()); // 10 digits
        phone.setText("15912345678");
        assertTrue(button.isEnabled());
        phone.setText("18212345678");
        assertTrue(button.isEnabled()); // 181 to 184 are mobile prefixes too
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Registered first, so the refusal concerns the password rather than an unknown phone.
        Accounts.register("17710000041");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_tv)).setText("17710000041");
        ((EditText) login.findViewById(R.id.login_password_tv)).setText("wrong-" + Accounts.PASSWORD);
        login.findViewById(R.id.login_login_btn).performClick();
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getUserId answers 0 while no login is stored.
        assertEquals(0, StringLoginModel.getUserId(login));
        assertFalse(login.isFinishing());
        // Nothing is started, so a refused login leads to no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
