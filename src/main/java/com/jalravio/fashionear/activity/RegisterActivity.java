/*
 * Runs the phone registration screen: the user enters a phone number, an SMS code and a password,
 * ticks the agreement box and submits them to the server. Tapping the get-code label first calls
 * checkphone. Any reply code other than 1 posts a REGISTER message, and the handler then POSTs to
 * sendmessage. A code of 1 from sendmessage starts a one-second TIMES countdown that ends with
 * TIMES_OK. Text watchers set three validity flags, and isEnable turns the register button on once
 * all three are set. A register click checks the fields again, POSTs them to regist, and on code 1
 * opens LoginActivity. The agreement and privacy links open local HTML pages.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.new_activity.LocalWebActivity;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.register_phone_num)
    EditText mRegisterPhoneNum;
    @Bind(R.id.register_code)
    EditText mRegisterCode;
    @Bind(R.id.register_password)
    EditText mRegisterPassword;
    @Bind(R.id.register_get_code_tv)
    TextView mRegisterGetCodeTv;
    @Bind(R.id.register_btn)
    Button mRegisterBtn;
    @Bind(R.id.register_check)
    CheckBox mRegisterCheck;
    @Bind(R.id.register_linear)
    LinearLayout mRegisterLinear;
    @Bind(R.id.tv_privacy)
    TextView mPrivacy;
    @Bind(R.id.tv_agreement)
    TextView mAgreement;
    /**
     * The latest text of the three inputs, copied by the text watchers and read by onClick and by
     * the request parameter maps.
     */
    private String mPassWord;
    private String mPhoneNum;
    private String mCode;
    /**
     * The message "what" codes handled by mHandler: 1 is a countdown tick, 2 ends the countdown, 3
     * asks the server to send the SMS.
     */
    private final int REGISTER = 3;
    private final int TIMES = 1;
    private final int TIMES_OK = 2;
    /**
     * Seconds left in the resend countdown. TIMES counts it down and TIMES_OK resets it to 60.
     */
    private int mSeconds = 60;
    /**
     * Built on the main thread, together with the activity, so every message runs on the UI thread
     * and may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed TIMES messages can still arrive after the activity starts finishing, so they
            // are dropped here.
            if (isFinishing()) {
                return;
            }
            if (msg.what == TIMES) {
                if (mSeconds != 0) {
                    mRegisterGetCodeTv.setEnabled(false);
                    // Post-decrement: the label shows the value first. With mSeconds at 60 the
                    // label reads "60s" and the field becomes 59, so the label runs from 60s down
                    // to 1s, and the next tick, at 0, ends the countdown.
                    mRegisterGetCodeTv.setText(mSeconds-- + "s");
                    mHandler.sendEmptyMessageDelayed(TIMES, 1000);
                } else {
                    mHandler.sendEmptyMessage(TIMES_OK);
                }
            } else if (msg.what == TIMES_OK) {
                mRegisterGetCodeTv.setEnabled(true);
                // Restoring the exact get-code string matters, because onClick only sends a new
                // code request while the label equals this string.
                mRegisterGetCodeTv.setText(getResources().getString(R.string.string_get_code));
                mSeconds = 60;
            } else if (msg.what == REGISTER) {
                // Builds the SMS request on a new thread and adds it to the shared queue. Its
                // response and error callbacks come back on the main thread through Volley.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in a field so that getParams below can return it as the POST form
                        // body.
                        phone = new HashMap<>();
                        phone.put("phone", mPhoneNum);
                        StringRequest request = new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest/sendmessage", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // The server sends "code" as a string. Only 1 starts the
                                    // countdown, and the server's "msg" is toasted whether or not
                                    // the request succeeded.
                                    if (Integer.parseInt(jsonObject.getString("code"))
                                            == 1) {
                                        mHandler.sendEmptyMessage(TIMES);
                                    }
                                    Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Shown when the request fails at the network or HTTP level.
                                Toast.makeText(RegisterActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return phone;
                            }
                        };
                        queue.add(request);
                    }
                }).start();

            }
        }
    };
    private Map<String, String> phone;
    private Map<String, String> map;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before the init methods below, which read the bound fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // initData creates the request queue before initCilck makes clicks possible, so no click
        // can reach a null queue.
        initData();
        initCilck();
        initChange();
    }

    /**
     * Shows string_user_on in the middle of the screen. It is used when checkphone replies with
     * code 1.
     */
    void shouToast() {
        Toast toast = Toast.makeText(this, getResources().getString(R.string.string_user_on), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Validity flags for phone, password and code. The watchers only ever set them to true, so
     * once the button is enabled it stays enabled, and onClick checks each field again before
     * sending.
     */
    private boolean mUser = false;
    private boolean mPass = false;
    private boolean mCo = false;

    /**
     * 监听事件
     */
    private void initChange() {
        mRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCode = mRegisterCode.getText().toString();
                // The code counts as complete only at exactly four characters. For example, "1234"
                // sets mCo, while "123" leaves it as it was.
                if (mCode.length() == 4) {
                    mCo = true;
                }
                isEnable();
            }
        });
        mRegisterPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNum = mRegisterPhoneNum.getText().toString();

                // Phone validity is decided by UserIsLogin.isPhoneNum, the same check that onClick
                // uses.
                if (UserIsLogin.isPhoneNum(RegisterActivity.this, mPhoneNum)) {
                    mUser = true;
                }
                isEnable();
            }
        });
        mRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPassWord = mRegisterPassword.getText().toString();
                if (UserIsLogin.isPassWord(mPassWord)) {
                    mPass = true;
                }
                isEnable();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // One queue for the activity, shared by the checkphone, sendmessage and regist requests.
        queue = Volley.newRequestQueue(this);
        // The agreement box starts unchecked, so the user must tick it before registering.
        mRegisterCheck.setChecked(false);
        mBarText.setText(R.string.string_fast_register);

    }

    /**
     * 初始化点击事件
     */
    private void initCilck() {
        mPrivacy.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mRegisterGetCodeTv.setOnClickListener(this);
        mBarBack.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.register_btn:
                //点击完成注册按钮
                if (UserIsLogin.isPhoneNum(this, mPhoneNum)) {
                    // Example: a valid phone and a valid password with code "123" give a toast
                    // asking for complete information, and no request is sent.
                    if (!UserIsLogin.isPassWord(mPassWord) || mCode.length() != 4) {
                        Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mRegisterCheck.isChecked()) {
                        // Kept in a field so that getParams can return it as the form body of the
                        // regist POST.
                        map = new HashMap<>();
                        map.put("phone", mPhoneNum);
                        map.put("password", mPassWord);
                        map.put("code", mCode);
                        StringRequest request = new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest/regist", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Code 1 means the account was created: the app opens the
                                    // login screen and finishes, so Back does not return here. Any
                                    // other code shows the server's msg.
                                    if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return map;
                            }
                        };
                        queue.add(request);
                    } else {
                        Toast.makeText(this, "请同意使用协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.register_get_code_tv:
                //点击获取验证码
                if (UserIsLogin.isPhoneNum(this, mPhoneNum)) {
                    // The label equals the get-code text only while no countdown is running. A tap
                    // while it shows, say, "42s" does nothing.
                    if (mRegisterGetCodeTv.getText().equals(getResources().getString(R.string.string_get_code))) {
                        // A GET request with the phone number in the query string. Its JSON reply
                        // decides whether an SMS is sent.
                        JsonObjectRequest objectRequest = new JsonObjectRequest(AppConstant.SERVER + "/chaoerAppTest/checkphone?phone=" + mPhoneNum, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // A code other than 1 goes on to send the SMS through the
                                    // handler's REGISTER message. Code 1 shows shouToast and sends
                                    // nothing.
                                    if (Integer.parseInt(response.getString("code"))
                                            != 1) {
                                        Message message = mHandler.obtainMessage();
                                        message.what = REGISTER;
                                        mHandler.sendMessage(message);
                                    } else {
                                        shouToast();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        queue.add(objectRequest);
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_agreement: {//用户协议
                // Opens the user agreement page through gotoLocalWeb.
                gotoLocalWeb("agreement.html");
                break;
            }
            case R.id.tv_privacy: {//隐私协议
                // Opens the privacy policy page through gotoLocalWeb.
                gotoLocalWeb("privacy.html");
                break;
            }
        }
    }

    /**
     * 跳转本地加载web页面
     *
     * @param filename 本地页面文件名
     */
    private void gotoLocalWeb(String filename) {
        try {
            // The file name goes under the "file_name" extra for LocalWebActivity to load. Any
            // throwable while starting it is ignored, so the click cannot crash the screen.
            Intent intent = new Intent(this, LocalWebActivity.class);
            intent.putExtra("file_name", filename);
            startActivity(intent);
        } catch (Throwable throwable) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls in onResume and onPause are paired, one each per visible
        // period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 用于按钮点击事件处理
     */
    private void isEnable() {
        // Enables the button only when all three flags are true. Nothing here disables it again.
        if (mUser && mPass && mCo) {
            mRegisterBtn.setEnabled(true);
        }
    }
}
