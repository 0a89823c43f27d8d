/*
 * Shows a local HTML page from the app's assets in a WebView, titles the bar from the file name in
 * the intent, and closes on the back button.
 */
package com.jalravio.fashionear.new_activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;

/**
 * 加载 assets 中的本地页面（用户协议 agreement.html / 隐私协议 privacy.html），
 * 页面名由 "file_name" 传入。
 */
public class LocalWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_local_web);
        // Only the exact name privacy.html picks the privacy title; any other value, null
        // included, shows the user agreement title.
        String fileName = getIntent().getStringExtra(AppConstant.FILE_NAME);
        ((TextView) findViewById(R.id.bar_text)).setText("privacy.html".equals(fileName) ? "隐私协议" : "用户协议");
        findViewById(R.id.bar_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.local_web_view);
        webView.loadUrl("file:///android_asset/" + fileName);
    }
}
