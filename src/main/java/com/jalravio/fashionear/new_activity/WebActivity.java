/*
 * Opens a screen with a fixed activity-details title and loads the image from the "url" extra into
 * an ImageView with Glide. If loading fails it shows the error_music image, and the back button
 * finishes the activity.
 */
package com.jalravio.fashionear.new_activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;

/**
 * 首页轮播图的链接是一张图片时打开：用 Glide 显示 "url" 指向的图片。
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_image_web);
        findViewById(R.id.bar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.bar_text)).setText("活动详情");
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url"))
                .apply(new RequestOptions().error(R.mipmap.error_music))
                .into((ImageView) findViewById(R.id.image_web_img));
    }
}
