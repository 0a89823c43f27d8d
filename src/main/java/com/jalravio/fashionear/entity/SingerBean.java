/*
 * Parcelable singer model that also implements IndexItem for the indexed singer list, with
 * getIndexTarget supplying the name to index by. writeToParcel and the Parcel constructor handle
 * the fields one by one in the same order, so an instance can be passed in an Intent and rebuilt
 * unchanged.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.suspension.IndexItem;

/**
 * 歌手信息（服务器 JSON 的 singer 对象：singerId、singerName、avatar、desc）。
 * firstLetter 不来自服务器，是歌手列表按拼音首字母分组时本地填入的。
 */
public class SingerBean implements Parcelable, IndexItem {

    private int singerId;
    private String singerName;
    private String avatar;
    private String desc;
    private String firstLetter;

    /**
     * Leaves every field at its default (id 0, strings null) for a JSON parser or a caller to
     * fill.
     */
    public SingerBean() {
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public String getIndexTarget() {
        // Indexing uses singerName, not firstLetter; a null name is returned as null.
        return singerName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, avatar, desc, firstLetter.
        dest.writeInt(this.singerId);
        dest.writeString(this.singerName);
        dest.writeString(this.avatar);
        dest.writeString(this.desc);
        dest.writeString(this.firstLetter);
    }

    /** 读取顺序必须与 writeToParcel 的写入顺序一致 */
    protected SingerBean(Parcel in) {
        this.singerId = in.readInt();
        this.singerName = in.readString();
        this.avatar = in.readString();
        this.desc = in.readString();
        this.firstLetter = in.readString();
    }

    /**
     * Android looks up CREATOR by name when unparceling, so it must stay a public static final
     * field.
     */
    public static final Parcelable.Creator<SingerBean> CREATOR = new Parcelable.Creator<SingerBean>() {
        @Override
        public SingerBean createFromParcel(Parcel source) {
            return new SingerBean(source);
        }

        @Override
        public SingerBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new SingerBean[size];
        }
    };
}
