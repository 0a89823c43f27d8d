/*
 * Keeps the signed-in user's details in a private SharedPreferences file named by SHARE_NAME,
 * checks phone numbers and passwords, and sends Volley requests for verification codes and login.
 * The static loginUser handle is shared by the methods. isLogin, the six-argument putCookie,
 * isAddLike and motifyImg assign it when needed, while the three-argument putCookie and addLike
 * use it as it stands, so one of the former must run first. The POST getCode parses the reply,
 * shows its msg, and passes the JSON to a Handler that stores the user when the reply's code
 * equals RESULT_CODE_OK.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jalravio.fashionear.entity.UserBean;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIsLogin {
    /**
     * 本地保存数据
     * */
    public static final String SHARE_NAME = "loginUser";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "userPassword";
    public static final String USER_ID = "userId";
    public static final String USER_IMAGE = "userImage";
    public static final String USER_PHONE = "userPhone";
    /**
     * Cached handle to the SHARE_NAME file; null until a Context-taking method assigns it.
     */
    private static SharedPreferences loginUser;

    /**
     * 正则
     * */
    public static final String REGEX_MOBILE = "^((16[0-9])|(19[0-9])|(17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";

    private UserBean userBean;
    private Gson mgson = new Gson();
    /**
     * Raw body of the latest POST reply, written in the response listener.
     */
    static String result = "";
    /**
     * Last code parsed from a POST reply, or 0 when the reply's code string was empty.
     */
    private static int code;
    public static int RESULT_CODE_OK = 1;




    /**
     * Returns 0 when no id has been stored.
     */
    public static int getUserId(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(USER_ID, 0);
    }
    /**
     * Uses loginUser as already loaded, so a Context-taking method must have run before; commit
     * writes synchronously, and phone and image entries keep their old values.
     */
    public static void putCookie(String userName,String password,int userId){
        SharedPreferences.Editor edit = loginUser.edit();
        edit.putString(USERNAME, userName);
        edit.putString(PASSWORD, password);
        edit.putInt(USER_ID, userId);
        edit.commit();
    }
    /**
     * Loads loginUser here, so later calls that need the cached handle can use it.
     */
    public static void putCookie(Context context,String userName,String password,int userId,String userPhone,String userImage){
        loginUser = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = loginUser.edit();
        edit.putString(USERNAME, userName);
        edit.putString(USER_PHONE,userPhone);
        edit.putString(USER_IMAGE,userImage);
        edit.putString(PASSWORD, password);
        edit.putInt(USER_ID, userId);
        edit.commit();
    }
    /**
     * True once addLike has stored a non-null value under "userLike"; the literal file name is the
     * same as SHARE_NAME.
     */
    public static boolean isAddLike(Context context) {
        if (loginUser == null){
            loginUser = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        }
        if (loginUser.getString("userLike", null) != null) {
            return true;
        }
        return false;
    }
    /**
     * Replaces only the image entry and leaves the other login fields as they are.
     */
    public static void motifyImg(Context context,String uri){
        if (loginUser == null){
            loginUser = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = loginUser.edit();
        edit.putString(USER_IMAGE,uri);
        edit.commit();
    }
    /**
     * Depends on loginUser having been loaded by an earlier call.
     */
    public static void addLike(String like) {
        SharedPreferences.Editor edit = loginUser.edit();
        edit.putString("userLike", like);
        edit.commit();
    }

    /**
     * Reloads the handle on each call; a user counts as logged in only with a stored name and a
     * positive id, so the default id of 0 gives false.
     */
    public static boolean isLogin(Context context) {
        loginUser = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        String username = loginUser.getString(USERNAME, null);
        int userId = loginUser.getInt(USER_ID, 0);
        if (username == null||userId <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isPhoneNum(Context context, String phono) {
        if (phono == null){
            return false;
        }
        // The whole string must be 11 digits starting with 13, 14, 15, 16, 17, 18 or 19;
        // "13812345678" matches, while "15412345678" fails because 154 is excluded.
        return Pattern.matches(REGEX_MOBILE, phono);
    }

    /**
     * A StringRequest built without a method sends GET to s; the server's msg, or the Volley error
     * message, is shown as a toast.
     */
    public static void getCode(String s, String phone, Context context) {
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(s, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
    }

    public static int getCode(String url, Context context, Map<String, String> params) {
        // dispatchMessage is overridden, so each message is handled there directly on the looper
        // of the thread that called getCode.
        final Handler handler = new Handler() {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                JSONObject o_result = (JSONObject) msg.obj;
                try {
                    JSONObject object = JSONUtils.getObject(o_result, "user");
                    String string = JSONUtils.getString(o_result, "code");
                    // An empty code string becomes 0, and "1" becomes 1, which matches
                    // RESULT_CODE_OK.
                    code = Integer.parseInt("".equals(string) ? "0" : string);
                    if (code == RESULT_CODE_OK){
                        // The user's name, password and id come from the "user" object and are
                        // saved through the three-argument putCookie.
                        if (object.getString("userPassword") != null){
                            putCookie(object.getString("userName"), object.getString("userPassword"), object.getInt("userId"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        //参数分别为请求方式、服务器地址、响应监听器、错误监听器，在这里可以进行错误相应
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String re) {
                try {
                    //解析Json，交给Handler保存登录信息
                    JSONObject o_result = new JSONObject(re);
                    // The parsed JSON is handed to the Handler, which stores the login data apart
                    // from showing the toast.
                    Message m = handler.obtainMessage();
                    m.obj = o_result;
                    handler.sendMessage(m);
                    result = re;

                    Toast.makeText(context, o_result.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // The caller's map is sent as the form body of the POST.
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                //在这里设置需要post的参数
                return params;
            }
        };
        queue.add(stringRequest);
        // Returns code as it stands when the request is queued; the reply sets it later, so this
        // is 0 or the value from an earlier reply.
        return code;

    }

    public static boolean isPassWord(String password) {
        // Lengths from 6 to 19 pass; a 6-character password is accepted and a 20-character one is
        // rejected.
        if (password == null || password.length() < 6 || password.length() >= 20) {
            return false;
        }
        return true;
    }

    public static SharedPreferences getLike(Context context, String name) {
        // Opens any private preferences file by the given name.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getShare(Context context) {
        SharedPreferences share = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        return share;
    }

}
