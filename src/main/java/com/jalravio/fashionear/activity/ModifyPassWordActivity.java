/*
 * Lets a user set a new password for the phone number passed in the launching intent. onCreate
 * inflates and binds the layout, sets the title, and makes this activity the click listener for
 * the back icon and submit button. On submit, both inputs must pass UserIsLogin.isPassWord and be
 * equal. The phone and new password are then posted as form parameters, and the server's msg is
 * shown as a toast. A code of 1 moves on to ReLoginActivity. onResume and onPause report the
 * screen to MobclickAgent.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.utils.UserIsLogin;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassWordActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBrText;
    @Bind(R.id.modify_password_phone)
    EditText modifyPasswordPhone;
    @Bind(R.id.modify_password_code)
    EditText modifyPasswordCode;
    @Bind(R.id.modify_password_btn)
    Button mModifyPasswordBtn;
    private RequestQueue mQueue;
    /**
     * Read from the intent extra "phone" in onCreate and sent unchanged with the request.
     */
    private String mPhone;
    /**
     * Form fields for the POST, rebuilt on each submit and returned by the request's getParams.
     */
    private Map<String, String> params;
    private String mOldPass;
    private String mNewPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // Binding must follow setContentView so the views exist, and precede initData and
        // initClick, which use them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        initData();
        initClick();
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

    private void initClick() {
        mBarBack.setOnClickListener(this);
        mModifyPasswordBtn.setOnClickListener(this);
    }

    private void initData() {
        mBrText.setText(R.string.string_find_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.modify_password_btn:
                // The two inputs are read as the old and new password values.
                mOldPass = modifyPasswordPhone.getText().toString();
                mNewPass = modifyPasswordCode.getText().toString();
                // If either value fails the check, nothing is sent and no message is shown.
                if (UserIsLogin.isPassWord(mOldPass) && UserIsLogin.isPassWord(mNewPass)) {
                    mQueue = Volley.newRequestQueue(ModifyPassWordActivity.this);
                    params = new HashMap<>();
                    params.put("phone", mPhone);
                    params.put("newPwd", mNewPass);
                    // The two entries must be equal for the request to be built; otherwise a toast
                    // asks for matching input.
                    if (mNewPass.equals(mOldPass)) {
                        StringRequest modifyPassWordQuest = new StringRequest(Request.Method.POST, AppConstant.SERVER + "/chaoerAppTest//login/changepwd", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Toast.makeText(ModifyPassWordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    // The code arrives as a string, and 1 counts as success. A
                                    // non-numeric code throws NumberFormatException.
                                    if (Integer.parseInt(jsonObject.getString("code")) == 1) {
                                        startActivity(new Intent(ModifyPassWordActivity.this, ReLoginActivity.class));
                                        // Finishing removes this screen, so going back after
                                        // re-login does not return here.
                                        ModifyPassWordActivity.this.finish();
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
                                // Volley calls this for the POST body, so params must be filled
                                // before the request is queued.
                                return params;
                            }
                        };
                        mQueue.add(modifyPassWordQuest);

                    } else {

                        Toast.makeText(this, "请确认密码输入一致", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
        }
    }
}
