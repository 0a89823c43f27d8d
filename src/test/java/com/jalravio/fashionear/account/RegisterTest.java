/*
 * Registers a new phone through the screens. LoginActivity's 快速注册 link starts RegisterActivity,
 * which is built from that Intent. The test enters phone and password and asks for an SMS code. It
 * reads the code the test server recorded with backend.Server.lastCode, clicks register_check and
 * submits, then waits for LoginActivity to be started again.
 */
package com.jalravio.fashionear.account;

import android.content.Intent;
import android.widget.EditText;

import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.LoginActivity;
import com.jalravio.fashionear.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity → 快速注册 → phone, SMS code, password → back to LoginActivity (its links: social.AgreementPageTest). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void registerWithSmsCodeThenLoginScreen() {
        // Started here because no Accounts helper runs first to start it.
        Backend.up();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_fast_register_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ShadowActivity shadow = shadowOf(register);

        String phone = "17710000003";
        ((EditText) register.findViewById(R.id.register_phone_num)).setText(phone);
        ((EditText) register.findViewById(R.id.register_password)).setText("secret1");
        // lastCode stays null until the code request reaches the server, so the test waits before
        // typing the code in.
        register.findViewById(R.id.register_get_code_tv).performClick();
        Backend.await(() -> backend.Server.lastCode(phone) != null);
        ((EditText) register.findViewById(R.id.register_code)).setText(backend.Server.lastCode(phone));
        register.findViewById(R.id.register_check).performClick();
        // With phone, password, code and the register_check click in place, the button is enabled.
        assertTrue(register.findViewById(R.id.register_btn).isEnabled());
        register.findViewById(R.id.register_btn).performClick();
        // A one-element array lets the lambda keep the Intent it polled, since
        // getNextStartedActivity removes each Intent it returns.
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
