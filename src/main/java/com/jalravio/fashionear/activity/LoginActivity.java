/*
 * Runs the login screen: phone-and-password login, and third-party login through Umeng's social
 * API, with each path ending in a Volley POST to the server. onCreate binds the views, then
 * initData creates the request queue and text watchers that enable the login button only while
 * both fields pass UserIsLogin's checks, and initClick wires the clear icons. The login button
 * fills map and calls login; a platform icon sets mType and calls thirdLogin, whose listener
 * passes the platform's profile to th. On success both paths store the user through
 * UserIsLogin.putCookie, open HomeActivity (and CheckLikeActivity when the user has no tag key),
 * post an UpdateUserInfoEvent when a stored user id is nonzero, and finish.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.CodeBean;
import com.jalravio.fashionear.entity.Thrid;
import com.jalravio.fashionear.entity.UserBean;
import com.jalravio.fashionear.event.UpdateUserInfoEvent;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.jalravio.fashionear.view.ProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{

    @Bind(R.id.ligin_back_iv)
    ImageView mLoginBackIv;
    @Bind(R.id.login_username_tv)
    EditText mLoginUsernameTv;
    @Bind(R.id.login_password_tv)
    EditText mLoginPasswordTv;
    @Bind(R.id.login_login_btn)
    Button mLoginLoginBtn;
    @Bind(R.id.login_fast_register_tv)
    TextView mLoginFastRegisterTv;
    @Bind(R.id.login_weichat_iv)
    ImageView mLoginWeichatIv;
    @Bind(R.id.login_qq_iv)
    ImageView mLoginQqIv;
    @Bind(R.id.login_sina_iv)
    ImageView mLoginSinaIv;
    @Bind(R.id.register_find_password)
    TextView mRegisterFindPassword;
    @Bind(R.id.login_probar)
    ProgressBar mloginProbar;
    @Bind(R.id.login_dele_username)
    ImageView mLoginDeleUsername;
    @Bind(R.id.login_dele_password)
    ImageView mLoginDelePassword;
    @Bind(R.id.login_other_tv)
    TextView loginOtherTv;

    /**
     * Set by the password field's watcher: true while UserIsLogin.isPassWord accepts the password
     * text.
     */
    private boolean mUser=false;
    /**
     * Set by the username field's watcher: true while UserIsLogin.isPhoneNum accepts the username
     * text; the login button is enabled only when this flag and mUser are both true.
     */
    private boolean mPass=false;
    private ProgressDialog dialog;
    private String mUserPhone;
    private String mPassWord;
    /**
     * Platform code sent to the server as "type": 1 for QQ, 2 for WeChat, 3 for Sina. It is set in
     * onViewClicked before thirdLogin runs and stays 0 until a platform icon is clicked.
     */
    private int mType=0;
    private BindPhoneActivity bindPhoneActivity;
    private Intent mBindPhone;
    private String iconurl;
    private UserBean mUserBean;
    private final int LOGIN = 0x2;
    private final int THIRD_LOGIN = 0x1;
    /**
     * Form body of the third-party request; each th call builds a new one, and that request's
     * getParams returns it.
     */
    private Map<String, String> value;
    /**
     * Form body of the phone login; each click on the login button builds a new one, and login's
     * getParams returns it.
     */
    private Map<String, String> map;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PushAgent.getInstance(this).onAppStart();

        // Must come before initData and initClick, which call methods on the bound views; without
        // it those fields are null.
        ButterKnife.bind(this);
        initData();
        initClick();
    }
    /**
     * 图标点击事件
     */
    private void initClick() {
        // Each icon only empties its field; that field's watcher in initData then hides the icon
        // and disables the login button.
        mLoginDelePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPasswordTv.setText("");
            }
        });
        mLoginDeleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginUsernameTv.setText("");
            }
        });
    }
    /**
     * 友盟第三方登录信息整理
     */
    void th(Map<String,String> map) {
        // map is the profile that Umeng's getPlatformInfo returns; its uid, name and iconurl
        // entries fill a Thrid that goes to BindPhoneActivity if the server reports no linked
        // account.
        String uid = map.get("uid");
        String name = map.get("name");
        iconurl = map.get("iconurl");
        Thrid thrid = new Thrid();
        thrid.setType(mType + "");
        thrid.setUid(uid);
        thrid.setUserName(name);
        thrid.setUserPicl(iconurl);
        Bundle bundle = new Bundle();
        bundle.putParcelable("thrid", thrid);
        bindPhoneActivity = new BindPhoneActivity();
        // The bind-phone intent is built now but started only when the server answers with code 0.
        mBindPhone = new Intent(this,bindPhoneActivity.getClass());
        mBindPhone.putExtra("thrid",bundle);
        // The server looks the account up by platform uid plus type; for example, a QQ login posts
        // type "1".
        value = new HashMap<>();
        value.put("uid", uid);
        value.put("type", mType + "");
        StringRequest request = new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest/login/third", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The dialog is dismissed only when one is present; every callback below repeats
                // this guard.
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject object;
                try {
                    object = new JSONObject(s);
                    Log.d("tag", "code: " + object.optString("code"));
                    // The code is read twice: through CodeBean for the 0 test and directly from
                    // the JSON for the 1 test. A 0 opens phone binding, a 1 logs the user in, and
                    // any other value shows the server's msg.
                    CodeBean codeBean = new Gson().fromJson(object.toString(), new TypeToken<CodeBean>() {
                    }.getType());
                    int code = Integer.parseInt(codeBean.getCode());
                    if (code==0){
                        startActivity(mBindPhone);
                    } else {
                        if (Integer.parseInt(object.getString("code")) == 1) {
                            UserBean userBean = mGson.fromJson(object.getString("user"), new TypeToken<UserBean>() {
                            }.getType());
                            // Saves the user's name, password, id, phone and image before
                            // HomeActivity starts.
                            UserIsLogin.putCookie(LoginActivity.this, userBean.getUserName(), userBean.getUserPassword(), userBean.getUserId(), userBean.getUserPhone(), userBean.getUserImage());
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            if (TextUtils.isEmpty(userBean.getTagKey())) {
                                // Started after HomeActivity, so CheckLikeActivity sits on top of
                                // it; when a tag key exists, it is stored under "like" instead.
                                startActivity(new Intent(LoginActivity.this, CheckLikeActivity.class));
                            } else {
                                UserIsLogin.getLike(LoginActivity.this, "userPhone").edit().putString("like", userBean.getTagKey()).commit();
                            }
                            // The update event is posted only when the stored user id is nonzero.
                            if (StringLoginModel.getUserId(getApplicationContext())!=0){
                                RxBus.getInstance().post(new UpdateUserInfoEvent());
                            }
                            // Removes the login screen, so going back from HomeActivity does not
                            // return here.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The progress bar was already hidden in onComplete, so a network failure here is
                // only logged.
                if (dialog != null) {
                    dialog.dismiss();
                }
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This reads the field when Volley builds the body, not the map from the moment
                // this request was created.
                return value;
            }
        };
        // The test is on the parameter map, which shadows the field of the same name.
        if (map != null) {
            queue.add(request);
        }
    }

    /**
     * Created once in initData and shared by the phone and third-party requests.
     */
    private RequestQueue queue;

    private void initData() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_adadad));
        queue = Volley.newRequestQueue(this);
        // onTextChanged shows the clear icon only while the field has text; afterTextChanged
        // checks the whole current text again and recomputes the button state from both flags.
        mLoginPasswordTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0){
                    mLoginDelePassword.setVisibility(View.VISIBLE);
                }else {
                    mLoginDelePassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with a valid phone already entered (mPass true), a password
                // accepted by isPassWord sets mUser true and enables the button; clearing the
                // password sets mUser false and disables it again.
                if (UserIsLogin.isPassWord(mLoginPasswordTv.getText().toString())) {
                    mUser=true;
                }else {
                    mUser=false;
                }
                if (mUser&&mPass){
                    mLoginLoginBtn.setEnabled(true);
                }else {
                    mLoginLoginBtn.setEnabled(false);
                }
            }
        });
        mLoginUsernameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0){
                    mLoginDeleUsername.setVisibility(View.VISIBLE);
                }else {
                    mLoginDeleUsername.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher checks the username as a phone number and sets mPass, the flag that
                // the password watcher also reads.
                if (UserIsLogin.isPhoneNum(LoginActivity.this,mLoginUsernameTv.getText().toString())) {
                    mPass=true;
                }else {
                    mPass=false;
                }
                if (mUser&&mPass){
                    mLoginLoginBtn.setEnabled(true);
                }else {
                    mLoginLoginBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * The generated ViewBinder routes clicks on these seven ids here; the switch picks the action
     * by id.
     */
    @OnClick({R.id.ligin_back_iv, R.id.login_login_btn, R.id.login_fast_register_tv, R.id.login_weichat_iv, R.id.login_qq_iv, R.id.login_sina_iv, R.id.register_find_password})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ligin_back_iv:
                finish();
                break;
            case R.id.login_login_btn:
                // Both fields are read at click time and sent as entered.
                mUserPhone = mLoginUsernameTv.getText().toString();
                mPassWord = mLoginPasswordTv.getText().toString();
                map = new HashMap<>();
                map.put("phone", mUserPhone);
                map.put("password", mPassWord);
                login();
                break;
            case R.id.login_fast_register_tv:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_weichat_iv:
                // mType must be set before thirdLogin, because th reads it only once the platform
                // answers.
                mType=2;
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq_iv:
                mType=1;
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_sina_iv:
                mType=3;
                thirdLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.register_find_password:
                intent = new Intent(LoginActivity.this, FindPassWordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 登录请求
     */
    private void login() {
        // The progress bar is shown here and hidden again in both the success and error callbacks.
        mloginProbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest/login/phone", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mloginProbar.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject object;
                // A null body leaves the screen unchanged, apart from the progress bar already
                // hidden above.
                if (s!=null) {
                    try {
                        object = new JSONObject(s);
                        // Success means a code equal to UserIsLogin.RESULT_CODE_OK; any other code
                        // shows the server's msg.
                        if (Integer.parseInt(object.getString("code"))== UserIsLogin.RESULT_CODE_OK){
                            UserBean userBean=mGson.fromJson(object.getString("user"), new TypeToken<UserBean>() {}.getType());
                            // An account without a user name is stored under its phone, so an
                            // empty name with phone p is saved as name p.
                            if (TextUtils.isEmpty(userBean.getUserName())){
                                userBean.setUserName(userBean.getUserPhone());
                            }
                            UserIsLogin.putCookie(LoginActivity.this,userBean.getUserName(),userBean.getUserPassword(),userBean.getUserId(),userBean.getUserPhone(),userBean.getUserImage());
                            startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                            if (TextUtils.isEmpty(userBean.getTagKey())){
                                startActivity(new Intent(LoginActivity.this,CheckLikeActivity.class));
                            }else {
                                UserIsLogin.getLike(LoginActivity.this,"userPhone").edit().putString("like",userBean.getTagKey()).commit();
                            }
                            if (StringLoginModel.getUserId(getApplicationContext())!=0){
                                RxBus.getInstance().post(new UpdateUserInfoEvent());
                            }
                            finish();
                        }else {
                            Toast.makeText(LoginActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a body missing "code" or "user", is reported to the
                        // user as a network error.
                        mloginProbar.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, R.string.error_net, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mloginProbar.setVisibility(View.GONE);
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, R.string.error_net, Toast.LENGTH_SHORT).show();
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The request is sent asynchronously; the listeners above run when it completes.
        queue.add(request);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics counts a session between this call and the matching onPause call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 三方登录的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the platform's authorization screen to the Umeng SDK, which reports
        // the outcome through umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void thirdLogin(SHARE_MEDIA medir) {
        // The progress bar stays visible until one of umAuthListener's outcome callbacks hides it.
        mloginProbar.setVisibility(View.VISIBLE);
        UMShareAPI.get(this).getPlatformInfo(this, medir, umAuthListener);
    }

    /**
     * Callbacks for getPlatformInfo: onComplete passes the profile map to th, while onError and
     * onCancel show a toast and send no request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Hidden before th runs; the server request that th makes shows no progress bar of its
            // own.
            mloginProbar.setVisibility(View.GONE);
            th(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            mloginProbar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            mloginProbar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

}
