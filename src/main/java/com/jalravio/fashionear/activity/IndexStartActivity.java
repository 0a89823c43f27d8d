/*
 * Splash screen that waits a few seconds, may show a start ad fetched from the server, then opens
 * either the guide or the main screen. All timing runs through mHandler messages. onResume posts
 * START_FLAG, which counts time down once a second. At zero, if the Volley response has already
 * delivered a StartAd (message 1000), the ad image loads, the skip button appears, and a second
 * STARTAD countdown runs. At the end of that countdown, the "isFirst" preference decides between
 * HanYingActivity and MainActivity. Without an ad it goes straight to MainActivity. mGoMain skips
 * to the main screen at any moment.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.StartAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexStartActivity extends AppCompatActivity {


    private ImageView mImageView;
    ImageView mGoMain;

    /**
     * Message ids for the handler; they and the literal 1000 used for ad data must stay distinct.
     */
    private final int START_FLAG = 1;
    private final int STARTAD = 2;
    /**
     * Shared by both countdowns. A START_FLAG first handled one second after onResume sees 3, 2
     * and 1, then 0 on the fourth tick, so the choice falls about four seconds after resume.
     */
    private int time = 3;
    private int START_POST = 3;
    private StartAd mStartAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_start);
        //友盟
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        mImageView = (ImageView) findViewById(R.id.index_start_image);
        mGoMain = (ImageView) findViewById(R.id.go_main);
        initData();
    }

    private void initData() {
        loadDat();
        mGoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexStartActivity.this, MainActivity.class));
                IndexStartActivity.this.finish();
            }
        });
    }

    void loadDat() {

        RequestQueue requestQueue01 = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest01 = new JsonObjectRequest(AppConstant.SERVER + "/appTest//startad", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Maps the "data" object to StartAd; a missing "data" lands in the catch,
                    // leaving mStartAd null so the splash goes straight to MainActivity.
                    StartAd startAd = new Gson().fromJson(response.getJSONObject("data").toString(), new TypeToken<StartAd>() {
                    }.getType());

                    // The ad reaches mStartAd as a handler message, in order with the countdown
                    // ticks. A response after the START_FLAG countdown has reached zero comes too
                    // late to be shown.
                    Message message = mHandler.obtainMessage();
                    message.what = 1000;
                    message.obj = startAd;
                    mHandler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue01.add(jsonObjectRequest01);
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            if (msg.what == START_FLAG) {
                if (time == 0) {
                    // The ad path needs both a StartAd and an image name; otherwise the main
                    // screen opens.
                    if (mStartAd != null && mStartAd.getAdImage() != null) {
                        mGoMain.setVisibility(View.VISIBLE);
                        // Clears any tag on the view before Glide loads into it, since Glide keeps
                        // its request in the view's tag.
                        mImageView.setTag(null);
                        Glide.with(getApplicationContext()).load("http://oss.example/" + mStartAd.getAdImage()).into(mImageView);
                        // Resetting to 3 gives the ad the same four ticks of display.
                        time = 3;
                        mHandler.sendEmptyMessageDelayed(STARTAD, 1000);
                    } else {
                        startActivity(new Intent(IndexStartActivity.this, MainActivity.class));
                        IndexStartActivity.this.finish();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(START_FLAG, 1000);
                    time--;
                }
            } else if (msg.what == STARTAD) {
                if (time == 0) {
                    // A stored "start" of 0, the default when absent, means the first launch. It
                    // is written as 1 with a synchronous commit before leaving, so the guide opens
                    // only once.
                    SharedPreferences pref = getSharedPreferences("isFirst", MODE_PRIVATE);
                    int isFirst = pref.getInt("start", 0);
                    if (isFirst == 0) {
                        pref.edit().putInt("start", 1).commit();
                        // Sent without delay, so the guide opens on the next handler turn.
                        mHandler.sendEmptyMessage(START_POST);
                    } else {
                        startActivity(new Intent(IndexStartActivity.this, MainActivity.class));
                        IndexStartActivity.this.finish();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(STARTAD, 1000);
                    time--;
                }
            } else if (msg.what == 1000) {
                mStartAd = (StartAd) msg.obj;
            } else if (msg.what == START_POST) {
                startActivity(new Intent(IndexStartActivity.this, HanYingActivity.class));
                IndexStartActivity.this.finish();
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Turns on Umeng debug logging on each resume.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.onResume(this);
        // Each resume starts the splash countdown with a one-second delay.
        mHandler.sendEmptyMessageDelayed(START_FLAG, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
