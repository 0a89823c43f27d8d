/*
 * Lets a user prove ownership of a phone number with an SMS code before moving on to change the
 * password. Tapping get-code checks the number, starts a 60-second countdown on that button
 * through mHandler, and asks the server to send a message. Tapping next sends the code and phone
 * to the check endpoint with Volley. When the response's code is 1, it opens
 * ModifyPassWordActivity with the phone and finishes. mPhoneNum is shared state that only the
 * get-code tap sets, so the next step uses the number last checked there, not whatever the field
 * holds now.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {

    private String mPhoneNum;
    /**
     * Base address of the code check; requests are built on copies of it, so its content stays the
     * same across taps.
     */
    private StringBuffer stringBuffer = new StringBuffer(AppConstant.SERVER + "/appTest//checkcode?");
    private final int TIMES = 1;
    private final int TIMES_OK = 2;
    /**
     * Seconds still shown on the locked get-code button; TIMES_OK puts it back to 60 for the next
     * round.
     */
    private int secondsLeft = 60;
    private String mCode;
    @Bind(R.id.find_password_get_code)
    TextView findPasswordGetCode;
    @Bind(R.id.bar_back)
    ImageView barBack;
    @Bind(R.id.bar_text)
    TextView barText;
    @Bind(R.id.find_password_phone)
    EditText findPasswordPhone;
    @Bind(R.id.find_password_code)
    EditText findPasswordCode;
    @Bind(R.id.find_password_next_btn)
    Button mFindPasswordNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        ButterKnife.bind(this);
        //友盟
        PushAgent.getInstance(this).onAppStart();
        initData();
        initClick();
    }

    private void initClick() {
        findPasswordGetCode.setOnClickListener(this);
        mFindPasswordNextBtn.setOnClickListener(this);
        barBack.setOnClickListener(this);
    }

    private void initData() {
        barText.setText(R.string.string_find_password);
    }

    /**
     * Drives the countdown by re-posting TIMES to itself once a second, then TIMES_OK to unlock
     * the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the activity is finishing, pending ticks are dropped instead of updating its
            // views.
            if (isFinishing()) {
                return;
            }
            if (msg.what == TIMES) {
                if (secondsLeft != 0) {
                    findPasswordGetCode.setEnabled(false);
                    // Post-decrement shows the current value, then lowers it: the first tick shows
                    // "60s" and leaves 59, the tick that shows "1s" leaves 0, and the next tick
                    // sends TIMES_OK.
                    findPasswordGetCode.setText(secondsLeft-- + "s");
                    mHandler.sendEmptyMessageDelayed(TIMES, 1000);
                } else {
                    mHandler.sendEmptyMessage(TIMES_OK);
                }
            } else if (msg.what == TIMES_OK) {
                findPasswordGetCode.setEnabled(true);
                findPasswordGetCode.setText(getResources().getString(R.string.string_get_code));
                secondsLeft = 60;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.find_password_get_code:
                mPhoneNum = findPasswordPhone.getText().toString();
                if (UserIsLogin.isPhoneNum(FindPassWordActivity.this, mPhoneNum)) {
                    // Only the idle label starts a new request, so taps during a countdown do
                    // nothing.
                    if (findPasswordGetCode.getText().equals(getResources().getString(R.string.string_get_code))) {
                        // The countdown starts before the send request, whatever the server later
                        // answers.
                        mHandler.sendEmptyMessage(TIMES);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("phone", mPhoneNum);
                        // The send outcome is handled inside UserIsLogin.getCode; this activity
                        // does not observe it.
                        UserIsLogin.getCode(AppConstant.SERVER + "/appTest/sendmessage", FindPassWordActivity.this, params);
                    }
                } else {
                    Toast.makeText(FindPassWordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.find_password_next_btn:
                mCode = findPasswordCode.getText().toString();
                // Without an earlier valid get-code tap, mPhoneNum is null or invalid and the tap
                // does nothing, with no message.
                if (mPhoneNum != null && UserIsLogin.isPhoneNum(this, mPhoneNum)) {
                    if (mCode != null) {
                        // build on a copy so repeated attempts do not stack parameters
                        StringBuffer requestUrl = new StringBuffer(stringBuffer);
                        // The code is URL-encoded. For example, code "1234" and phone "555" give
                        // the base followed by "code=1234&phone=555".
                        requestUrl.append("code=").append(Uri.encode(mCode)).append("&phone=").append(mPhoneNum);
                        // A new request queue is created on each tap.
                        RequestQueue requestQueue01 = Volley.newRequestQueue(this);
                        JsonObjectRequest jsonObjectRequest01 = new JsonObjectRequest(requestUrl.toString(), new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The server's msg is shown whether or not the check passed.
                                    Toast.makeText(FindPassWordActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                                    // Only code 1 moves on; any other value keeps the user here to
                                    // try again.
                                    if (Integer.parseInt(response.getString("code")) == 1) {
                                        Intent intent = new Intent(FindPassWordActivity.this, ModifyPassWordActivity.class);
                                        intent.putExtra("phone", mPhoneNum);
                                        startActivity(intent);
                                        FindPassWordActivity.this.finish();
                                    }
                                } catch (JSONException e) {
                                    // A response missing msg or code ends here and the screen
                                    // stays as it is.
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
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
