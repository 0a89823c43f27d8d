/*
 * Carries a third-party login's platform type, platform user id, display name and avatar address
 * between screens as a Parcelable. Callers fill it through setters after the no-arg constructor.
 * writeToParcel writes the four strings in field order, the Parcel constructor reads them back in
 * that same order, and CREATOR uses it to rebuild instances.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录信息：type "1" QQ，"2" 微信，"3" 新浪；uid 平台用户 id；userPicl 头像地址。
 * 登录页放进 Bundle 交给绑定手机号页面。
 */
public class Thrid implements Parcelable {

    private String type;
    private String uid;
    private String userName;
    private String userPicl;

    public Thrid() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicl() {
        return userPicl;
    }

    public void setUserPicl(String userPicl) {
        this.userPicl = userPicl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.userPicl);
    }

    /**
     * Must read in exactly the order writeToParcel writes (type, uid, userName, userPicl);
     * swapping two reads would silently swap those fields.
     */
    protected Thrid(Parcel in) {
        this.type = in.readString();
        this.uid = in.readString();
        this.userName = in.readString();
        this.userPicl = in.readString();
    }

    public static final Parcelable.Creator<Thrid> CREATOR = new Parcelable.Creator<Thrid>() {
        @Override
        public Thrid createFromParcel(Parcel source) {
            return new Thrid(source);
        }

        @Override
        public Thrid[] newArray(int size) {
            return new Thrid[size];
        }
    };
}
