/*
 * Binds a phone number to an account that signed in through a third party. onCreate reads the
 * Thrid record from the launching intent and shows its name and avatar. onClick validates the
 * phone, then either asks for an SMS code or submits the bind with the four-digit code. Both
 * requests go through post, which parses the JSON reply and shares one Volley queue. A successful
 * code request starts a 60-second countdown on the button, and a successful bind saves the user
 * through onBind and opens HomeActivity.
 */
package com.jalravio.fashionear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.Thrid;
import com.jalravio.fashionear.entity.UserBean;
import com.jalravio.fashionear.event.UpdateUserInfoEvent;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录后服务器返回 code 0 时打开：用短信验证码绑定手机号，
 * 绑定请求仍发往 login/third（多带 phone 和 code），成功后按普通登录处理。
 */
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private Thrid mThrid;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_bind_phone);
        mQueue = Volley.newRequestQueue(this);
        // The intent must carry a Bundle extra "thrid" that holds a Parcelable under the same key.
        // Without it, this line throws and the screen cannot open.
        mThrid = getIntent().getBundleExtra("thrid").getParcelable("thrid");
        ((TextView) findViewById(R.id.bar_text)).setText("绑定手机号");
        ((TextView) findViewById(R.id.bind_phone_name)).setText(mThrid.getUserName());
        // If the avatar fails to load, the error_sing placeholder is shown instead.
        Glide.with(this).load(mThrid.getUserPicl()).apply(new RequestOptions().error(R.mipmap.error_sing))
                .into((ImageView) findViewById(R.id.bind_phone_head));
        mPhone = findViewById(R.id.bind_phone_num);
        mCode = findViewById(R.id.bind_phone_code);
        mGetCode = findViewById(R.id.bind_phone_get_code);
        mGetCode.setOnClickListener(this);
        findViewById(R.id.bar_back).setOnClickListener(this);
        findViewById(R.id.bind_phone_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read once before branching, so both requests use the same checked value.
        String phone = mPhone.getText().toString();
        // Back is handled first, so it still works when the phone field is empty or invalid.
        if (v.getId() == R.id.bar_back) {
            finish();
        } else if (!UserIsLogin.isPhoneNum(this, phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.bind_phone_get_code) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            post("/chaoerAppTest/sendmessage", params, false);
        } else if (mCode.getText().length() != 4) {
            Toast.makeText(this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            // The bind sends the third-party identity (uid, type, name, avatar) together with the
            // phone and code, so the server can link them.
            params.put("uid", mThrid.getUid());
            params.put("type", mThrid.getType());
            params.put("phone", phone);
            params.put("code", mCode.getText().toString());
            params.put("userName", mThrid.getUserName());
            params.put("userImage", mThrid.getUserPicl());
            post("/chaoerAppTest/login/third", params, true);
        }
    }

    /**
     * 表单 POST；bind 为 false 时是发送验证码，成功后按钮倒计时 60 秒。
     */
    private void post(String path, final Map<String, String> params, final boolean bind) {
        // The request URL is AppConstant.SERVER followed by the path. The body is sent as form
        // fields taken from getParams.
        StringRequest request = new StringRequest(Request.Method.POST, AppConstant.SERVER + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString turns the code into text before parsing, so a string "1" and a
                    // number 1 both count as success.
                    boolean ok = Integer.parseInt(object.getString("code")) == 1;
                    // A successful bind shows no toast. Control moves to onBind and returns.
                    if (ok && bind) {
                        onBind(new Gson().fromJson(object.getString("user"), UserBean.class));
                        return;
                    }
                    // The countdown starts only on success, but the server's msg toast shows on
                    // success and failure alike.
                    if (ok) {
                        startCountDown();
                    }
                    Toast.makeText(BindPhoneActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }
        }, error -> Toast.makeText(BindPhoneActivity.this, R.string.error_net, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, returning the map captured from
                // onClick.
                return params;
            }
        };
        mQueue.add(request);
    }

    private void startCountDown() {
        // The button is disabled during the countdown so codes cannot be requested again; onFinish
        // enables it.
        mGetCode.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows whole seconds left. For example, 59000 ms shows "59s".
                mGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mGetCode.setEnabled(true);
                mGetCode.setText(R.string.string_get_code);
            }
        }.start();
    }

    /**
     * 与 LoginActivity 登录成功相同：保存用户，没有兴趣标签时去选择兴趣，再进入首页。
     */
    private void onBind(UserBean userBean) {
        // The login is saved before any navigation, so the screens that follow see the user as
        // logged in.
        UserIsLogin.putCookie(this, userBean.getUserName(), userBean.getUserPassword(), userBean.getUserId(), userBean.getUserPhone(), userBean.getUserImage());
        if (TextUtils.isEmpty(userBean.getTagKey())) {
            startActivity(new Intent(this, CheckLikeActivity.class));
        } else {
            // Existing tags are cached under "like" in the preferences returned by
            // UserIsLogin.getLike for "userPhone".
            UserIsLogin.getLike(this, "userPhone").edit().putString("like", userBean.getTagKey()).commit();
        }
        // Posting UpdateUserInfoEvent lets RxBus subscribers refresh the user info they show.
        RxBus.getInstance().post(new UpdateUserInfoEvent());
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes this screen, so back from the home screen does not land on binding again.
        finish();
    }
}
