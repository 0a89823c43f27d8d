/*
 * Holds a user's id, name, password, phone, avatar and interest tags, filled by Gson from server
 * JSON and passed between screens as a Parcelable. Only name, phone and image have setters, so id,
 * password and tags come from deserialization or the Parcel constructor. writeToParcel writes the
 * int id first and then the five strings, and the Parcel constructor reads them back in that
 * order.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息（登录返回的 "user" 对象，评论列表里每条评论的 user）。
 */
public class UserBean implements Parcelable {

    private int userId;
    private String userName;
    private String userPassword;
    private String userPhone;
    private String userImage;
    /** 用户兴趣标签，逗号分隔；为空时登录后先去选择兴趣 */
    private String tagKey;

    /**
     * Used by Gson and by code that builds a user from locally stored login values; in that case
     * userId stays 0 and the unset strings stay null.
     */
    public UserBean() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getTagKey() {
        return tagKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as an int. Adding a field means adding a write here and a read at the
        // same position in the Parcel constructor.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPassword);
        dest.writeString(this.userPhone);
        dest.writeString(this.userImage);
        dest.writeString(this.tagKey);
    }

    /** 读取顺序必须与 writeToParcel 的写入顺序一致 */
    protected UserBean(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userPassword = in.readString();
        this.userPhone = in.readString();
        this.userImage = in.readString();
        this.tagKey = in.readString();
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
