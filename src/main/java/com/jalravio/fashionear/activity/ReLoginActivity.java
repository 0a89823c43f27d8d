/*
 * Runs LoginActivity's screen and flow unchanged, then after its onCreate wipes every entry in the
 * UserIsLogin.SHARE_NAME preferences with a synchronous commit, removing the stored login.
 */
package com.jalravio.fashionear.activity;

import android.content.Context;
import android.os.Bundle;

import com.jalravio.fashionear.utils.UserIsLogin;

/**
 * 修改密码成功后打开：清除旧的登录信息，用新密码重新登录（界面与流程同 LoginActivity）。
 */
public class ReLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences(UserIsLogin.SHARE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
