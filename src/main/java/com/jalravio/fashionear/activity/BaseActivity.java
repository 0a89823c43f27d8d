package com.jalravio.fashionear.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 注册、找回密码、播放页的基类；子类自己处理统计和推送。
 */
public class BaseActivity extends AppCompatActivity {
}
