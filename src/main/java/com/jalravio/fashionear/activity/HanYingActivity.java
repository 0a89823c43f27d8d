/*
 * Shows a guide of five full-screen images in a ViewPager, with a row of dot indicators and a
 * start button that appears on the last page. initImage builds one ImageView per mipmap image plus
 * a single starting dot. initAdapter hands that list to IndexVIewPager and registers this activity
 * for scroll events. Each scroll callback then redraws the dots and toggles the button. onCreate
 * must run initImage before initAdapter, because the adapter takes mVIewList. The start button
 * opens MainActivity and finishes the guide.
 */
package com.jalravio.fashionear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalravio.fashionear.MainActivity;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.IndexVIewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class HanYingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {


    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.guideIV)
    ImageView guideIV;
    @Bind(R.id.start_button)
    Button startButton;
    private int[] mPics;
    private List<View> mVIewList;
    private IndexVIewPager mMyViewPager;
    @Bind(R.id.viewpager_port_linearlayout)
    LinearLayout viewpagerPortLinearlayout;
    private ImageView[] mPorts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_han_ying);
        ButterKnife.bind(this);
        //友盟
        PushAgent.getInstance(this).onAppStart();

        initImage();
        initAdapter();
        initClikc();

    }

    private void initClikc() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HanYingActivity.this, MainActivity.class));
                HanYingActivity.this.finish();
            }
        });
    }

    private void initData() {

    }

    /**
     * Rebuilds the dots when their count differs from the page count, then enables only the dot at
     * current. The first call finds 1 dot for 5 pages, removes it and adds 5 disabled dots. A
     * current outside 0 to 4 leaves every dot disabled.
     */
    public void showPortLight(int current) {
        if (mPorts.length != mVIewList.size()) {
            // remove old port and add new port
            viewpagerPortLinearlayout.removeAllViews();
            mPorts = new ImageView[mVIewList.size()];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Margins are in pixels, 10 on each side, to space the dots.
            params.setMargins(10, 0, 10, 0);
            for (int i = 0; i < mPorts.length; i++) {
                mPorts[i] = new ImageView(this);
                mPorts[i].setBackgroundResource(R.drawable.startdraw);
                mPorts[i].setEnabled(false);
                viewpagerPortLinearlayout.addView(mPorts[i], params);
            }
        }
        for (int i = 0; i < mPorts.length; i++) {
            mPorts[i].setEnabled(false);
            if (current == i) {
                mPorts[i].setEnabled(true);
            }
        }
    }

    private void initImage() {
        mPics = new int[]{R.mipmap.start_1, R.mipmap.start_2, R.mipmap.start_3, R.mipmap.start_4, R.mipmap.start_5
        };
        mVIewList = new ArrayList<View>();
        for (int i = 0; i < mPics.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(mPics[i]);
            mVIewList.add(imageView);
        }

        // One placeholder dot is shown until the first scroll callback replaces the row with one
        // dot per page.
        mPorts = new ImageView[1];
        mPorts[0] = new ImageView(this);
        mPorts[0].setBackgroundResource(R.drawable.startdraw);
        viewpagerPortLinearlayout.addView(mPorts[0]);
        mPorts[0].setEnabled(true);
    }

    private void initAdapter() {
        mMyViewPager = new IndexVIewPager(mVIewList);
        viewpager.setAdapter(mMyViewPager);
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the position of the leftmost page shown during the scroll, so the highlighted
        // dot follows it.
        showPortLight(arg0);
        // The button shows only while the last page, index 4, is the leftmost page; dragging back
        // toward page 3 hides it again.
        if (arg0 == mPics.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // when pager is selected
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the page list and tells the adapter, so the pager drops its image views as the
        // activity goes away.
        mVIewList.clear();
        mMyViewPager.notifyDataSetChanged();
    }

}
