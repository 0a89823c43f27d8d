/*
 * Lets a user pick exactly three interest tags from ten check boxes, then saves the choice and
 * moves on to the home screen. Each box change goes through onCheckedChanged to isCheck, which
 * keeps the shared sum counter and the mList of chosen box texts in step and refreshes the counter
 * text; a fourth pick is undone at once. The next button enables once three are picked. Its click
 * joins the picks into one comma-separated string, stores it in shared preferences, sends it in
 * the query string of a Volley request, then opens HomeActivity and finishes.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.event.UpdateUserInfoEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLikeActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.check_num)
    TextView mCheckNum;
    @Bind(R.id.check_like_message)
    TextView mCheckLikeMessage;
    @Bind(R.id.check_like_mtq)
    CheckBox mCheckLikeMtq;
    @Bind(R.id.check_like_cdmg)
    CheckBox mCheckLikeCdmg;
    @Bind(R.id.check_like_cyjq)
    CheckBox mCheckLikeCyjq;
    @Bind(R.id.check_like_mgf)
    CheckBox mCheckLikeMgf;
    @Bind(R.id.check_like_ddmg)
    CheckBox mCheckLikeDdmg;
    @Bind(R.id.check_like_pop)
    CheckBox mCheckLikePop;
    @Bind(R.id.check_like_rock)
    CheckBox mCheckLikeRock;
    @Bind(R.id.check_like_hip)
    CheckBox mCheckLikeHip;
    @Bind(R.id.check_like_cyy)
    CheckBox mCheckLikeCyy;
    @Bind(R.id.check_like_yst)
    CheckBox mCheckLikeYst;
    @Bind(R.id.check_like_next_tv)
    Button mCheckLikeNextTv;

    /**
     * The fixed number of tags a user must pick; both the limit in isCheck and the proceed check
     * in onClick compare against it.
     */
    private final int MAX_SUM = 3;
    /**
     * Count of the boxes counted as picked. It rises only while below MAX_SUM and changes together
     * with mList, so it stays within 0 to 3 and equals mList.size().
     */
    private int sum = 0;
    /**
     * Must start as null for addCheck's trimming: concatenating onto null yields the text "null"
     * first, which addCheck then cuts off with substring(4).
     */
    String like = null;
    List<String> mList;
    /**
     * Request URL built once in initData as
     * SERVER/chaoerAppTest/user/addinterest?userId=<id>&key=, with the joined tags appended in
     * addCheck.
     */
    private StringBuffer mSb;
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_like);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initData();
        // initCheck comes after initData because a checked-change callback reaches isCheck, which
        // needs mList to exist.
        initCheck();
    }

    void initData() {
        mUserId = UserIsLogin.getUserId(this);
        mSb = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/user/addinterest?");
        mSb.append("userId=").append(mUserId).append("&key=");
        mList = new ArrayList<>();
    }

    private void initCheck() {
        mCheckLikeNextTv.setOnClickListener(this);
        mCheckLikeMtq.setOnCheckedChangeListener(this);
        mCheckLikeCdmg.setOnCheckedChangeListener(this);
        mCheckLikeYst.setOnCheckedChangeListener(this);
        mCheckLikeCyy.setOnCheckedChangeListener(this);
        mCheckLikeHip.setOnCheckedChangeListener(this);
        mCheckLikeRock.setOnCheckedChangeListener(this);
        mCheckLikePop.setOnCheckedChangeListener(this);
        mCheckLikeDdmg.setOnCheckedChangeListener(this);
        mCheckLikeMgf.setOnCheckedChangeListener(this);
        mCheckLikeCyjq.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's label text is the tag value that is stored and sent, so it is also the key
        // used to find the entry to remove from mList.
        String urc = buttonView.getText().toString();
        // Each case passes the box that fired; a change from any id not listed is ignored.
        switch (buttonView.getId()) {
            case R.id.check_like_mtq:
                isCheck(mCheckLikeMtq, urc);
                break;
            case R.id.check_like_cdmg:
                isCheck(mCheckLikeCdmg, urc);
                break;
            case R.id.check_like_cyjq:
                isCheck(mCheckLikeCyjq, urc);
                break;
            case R.id.check_like_mgf:
                isCheck(mCheckLikeMgf, urc);
                break;
            case R.id.check_like_ddmg:
                isCheck(mCheckLikeDdmg, urc);
                break;
            case R.id.check_like_pop:
                isCheck(mCheckLikePop, urc);
                break;
            case R.id.check_like_rock:
                isCheck(mCheckLikeRock, urc);
                break;
            case R.id.check_like_hip:
                isCheck(mCheckLikeHip, urc);
                break;
            case R.id.check_like_cyy:
                isCheck(mCheckLikeCyy, urc);
                break;
            case R.id.check_like_yst:
                isCheck(mCheckLikeYst, urc);
                break;
        }
    }

    void setText(TextView textView) {
        String s = getResources().getString(R.string.srting_index_check_likes);
        // Fills the format string with the picked and remaining counts; with sum at 1 this becomes
        // format(s, 1, 2).
        int i = MAX_SUM - sum;
        s = String.format(s, sum, i);
        textView.setText(s);
    }

    /**
     * The parameter shadows the field of the same name and stands for whichever box changed.
     */
    void isCheck(CheckBox mCheckLikeMtq, String urc) {
        if (mCheckLikeMtq.isChecked()) {
            if (sum < MAX_SUM) {
                sum++;
                mList.add(urc);
                setText(mCheckNum);
            } else {
                // Unchecking here fires onCheckedChanged again with isChecked false. In that
                // nested call urc was never added, so the remove fails and sum stays at 3.
                mCheckLikeMtq.setChecked(false);
                mCheckNum.setText(R.string.srting_index_check_max);
            }
        } else {
            // only count boxes that were actually selected
            if (mList.remove(urc)) {
                sum--;
                setText(mCheckNum);
            }
        }
        // This only ever enables the button. onClick checks sum == MAX_SUM again before
        // proceeding, so a click with fewer picks does nothing.
        if (sum == MAX_SUM) {
            mCheckLikeNextTv.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_like_next_tv:
                if (sum > MAX_SUM) {
                    mCheckNum.setText(R.string.srting_index_check_max);
                } else if (sum == MAX_SUM) {
                    mCheckNum.setText(R.string.srting_index_check_likes);
                    addCheck();
                    if (StringLoginModel.getUserId(getApplicationContext()) != 0) {
                        RxBus.getInstance().post(new UpdateUserInfoEvent());
                    }
                    // addCheck only queues the request, so HomeActivity starts and this activity
                    // finishes without waiting for the server reply.
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                break;
        }
    }

    private void addCheck() {
        //保存到SharedPreferences数据库
        SharedPreferences.Editor edit = UserIsLogin.getLike(this, "userPhone").edit();
        // Appends each tag followed by a comma; with picks A, B and C and like starting as null,
        // this builds nullA,B,C,.
        for (int i = 0; i < mList.size(); i++) {
            like += mList.get(i) + ",";
        }
        // Drops the four-character null prefix and the trailing comma, turning nullA,B,C, into
        // A,B,C. This relies on like being null beforehand and on at least one pick, which onClick
        // ensures by requiring sum == MAX_SUM.
        like = like.substring(4, like.length() - 1);
        edit.putString("like", like);
        // commit writes the preference synchronously before the request is built.
        edit.commit();
        // The joined tags go into the query string as they are, without URL encoding.
        mSb.append(like);
        RequestQueue requestQueueWit = Volley.newRequestQueue(this);
        Log.e("s", mSb.toString());
        // Only a URL and callbacks are passed, so userId and key reach the server through the
        // query string. The success callback shows the reply's msg field as a toast, and the error
        // callback does nothing.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mSb.toString(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user_id) {
                try {
                    Toast.makeText(CheckLikeActivity.this, user_id.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueueWit.add(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so Umeng analytics can track each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
