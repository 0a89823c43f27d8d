package com.jalravio.fashionear.account;

import android.content.Context;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.utils.UserIsLogin;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Accounts on the replacement server for the tests that start from a registered or logged-in user. */
final class Accounts {
    static final String PASSWORD = "secret1";

    private Accounts() {
    }

    /** Registers the phone with PASSWORD; answers the user as login/phone gives it. */
    static JSONObject register(String phone) throws Exception {
        Backend.up();
        // The code must be requested first so lastCode has one for this phone. Tests each use a
        // different number.
        post("sendmessage", "phone=" + phone);
        post("regist", "phone=" + phone + "&password=" + PASSWORD + "&code=" + backend.Server.lastCode(phone));
        return new JSONObject(post("login/phone", "phone=" + phone + "&password=" + PASSWORD)).getJSONObject("user");
    }

    /** Registers the phone and stores the login the way LoginActivity does; answers the user id. */
    static int logIn(Context context, String phone) throws Exception {
        // Throws JSONException if the server's user lacks any field read below.
        JSONObject user = register(phone);
        UserIsLogin.putCookie(context, user.getString("userName"), user.getString("userPassword"), user.getInt("userId"),
                user.getString("userPhone"), user.getString("userImage"));
        return user.getInt("userId");
    }

    /**
     * The form is sent as written, with no URL encoding, so values must not hold & or =.
     * setDoOutput makes it a POST, and an error status makes getInputStream throw.
     */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstant.SERVER + "/chaoerAppTest/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
