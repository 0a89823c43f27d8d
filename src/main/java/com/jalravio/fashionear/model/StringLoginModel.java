/*
 * Reads the signed-in user id from shared preferences and builds the server URLs that add a song
 * to a user's collection or remove it. Both URL builders take the user id as an argument instead
 * of reading it themselves.
 */
package com.jalravio.fashionear.model;

import android.content.Context;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.utils.UserIsLogin;

/**
 * 登录状态与收藏地址。
 */
public class StringLoginModel {

    /**
     * 当前登录用户 id（UserIsLogin 登录时写入 "loginUser"），0 表示未登录
     */
    public static int getUserId(Context context) {
        return context.getSharedPreferences(UserIsLogin.SHARE_NAME, Context.MODE_PRIVATE).getInt(UserIsLogin.USER_ID, 0);
    }

    /**
     * 收藏歌曲（type=1）
     */
    public static String getAddCollectUrl(MusicEntity entity, int userId) {
        // The add and remove URLs differ only in the path segment, addcollect versus
        // deletecollect.
        return AppConstant.SERVER + "/chaoerAppTest/user/addcollect?userId=" + userId + "&type=1&musicId=" + entity.getMusicId();
    }

    /**
     * 取消收藏歌曲（type=1）
     */
    public static String getRemoveCollectUrl(MusicEntity entity, int userId) {
        return AppConstant.SERVER + "/chaoerAppTest/user/deletecollect?userId=" + userId + "&type=1&musicId=" + entity.getMusicId();
    }
}
