// Stand-in for the Umeng share SDK: small working replacement written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录。这里没有可用的平台登录：getPlatformInfo 走 onError，除非测试先用
 * setTestAccount 设了一个账号（键 uid、name、iconurl），那时把该账号交给 onComplete。
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> sTestAccount;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** 设置（或用 null 清除）getPlatformInfo 返回的账号资料。 */
    public static void setTestAccount(Map<String, String> account) {
        sTestAccount = account;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike Umeng, which opens the platform's own sign-in and answers later, no platform is
     * contacted here and the listener is called at once.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = sTestAccount;
        if (account != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
        } else {
            listener.onError(platform, ACTION_GET_PROFILE,
                    new UnsupportedOperationException("Sign-in with " + platform + " is not available"));
        }
    }
}
