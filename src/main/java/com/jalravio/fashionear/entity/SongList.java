/*
 * Holds one playlist, with its id, title, introduction, time, counts, order, image, top flag and
 * its list of MusicEntity tracks, and makes it a Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * with the track list last, and CREATOR rebuilds instances from a parcel. toString prints every
 * field, including the whole track list.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SongList implements Parcelable {
    private int songlistId;
    private String songlistTitle;
    private String songlistIntroduce;
    private long songlistTime;
    private int collectNum;
    private int reviewNum;
    private int songlistOrder;
    private String songlistImage;
    private boolean isTop;

    /**
     * Package-private, so other classes in this package can read or replace the list directly
     * without using the setter.
     */
    List<MusicEntity> musicEntities;

    /**
     * isTop/setTop and isIsTop/setIsTop read and write the same field.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Returns the stored list itself. After unparceling it is an ArrayList that callers may
     * modify.
     */
    public List<MusicEntity> getMusicEntities() {
        return musicEntities;
    }

    public void setMusicEntities(List<MusicEntity> musicEntities) {
        this.musicEntities = musicEntities;
    }

    public int getSonglistId() {
        return songlistId;
    }

    public void setSonglistId(int songlistId) {
        this.songlistId = songlistId;
    }

    public String getSonglistTitle() {
        return songlistTitle;
    }

    public void setSonglistTitle(String songlistTitle) {
        this.songlistTitle = songlistTitle;
    }

    public String getSonglistIntroduce() {
        return songlistIntroduce;
    }

    public void setSonglistIntroduce(String songlistIntroduce) {
        this.songlistIntroduce = songlistIntroduce;
    }

    public long getSonglistTime() {
        return songlistTime;
    }

    public void setSonglistTime(long songlistTime) {
        this.songlistTime = songlistTime;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getSonglistOrder() {
        return songlistOrder;
    }

    public void setSonglistOrder(int songlistOrder) {
        this.songlistOrder = songlistOrder;
    }

    public String getSonglistImage() {
        return songlistImage;
    }

    public void setSonglistImage(String songlistImage) {
        this.songlistImage = songlistImage;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel layout, and the Parcel constructor below mirrors it field
     * for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.songlistId);
        dest.writeString(this.songlistTitle);
        dest.writeString(this.songlistIntroduce);
        dest.writeLong(this.songlistTime);
        dest.writeInt(this.collectNum);
        dest.writeInt(this.reviewNum);
        dest.writeInt(this.songlistOrder);
        dest.writeString(this.songlistImage);
        // The boolean is stored as byte 1 or 0.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        // writeList writes each element through Parcel.writeValue, so each MusicEntity must be a
        // type Parcel can write, or writing throws at runtime. A null list is written with a
        // length of -1.
        dest.writeList(this.musicEntities);
    }

    public SongList() {
    }

    /**
     * Reads int, String, String, long, int, int, int, String, byte, and then the list, matching
     * writeToParcel exactly.
     */
    protected SongList(Parcel in) {
        this.songlistId = in.readInt();
        this.songlistTitle = in.readString();
        this.songlistIntroduce = in.readString();
        this.songlistTime = in.readLong();
        this.collectNum = in.readInt();
        this.reviewNum = in.readInt();
        this.songlistOrder = in.readInt();
        this.songlistImage = in.readString();
        this.isTop = in.readByte() != 0;
        // readList appends into an existing list, so one is created first. Because of this, a list
        // that was null when written comes back as an empty ArrayList rather than null.
        this.musicEntities = new ArrayList<MusicEntity>();
        // MusicEntity's class loader lets the parcel instantiate the list elements.
        in.readList(this.musicEntities, MusicEntity.class.getClassLoader());
    }

    /**
     * This exact static field name is required by Parcelable for Android to recreate SongList
     * objects.
     */
    public static final Parcelable.Creator<SongList> CREATOR = new Parcelable.Creator<SongList>() {
        @Override
        public SongList createFromParcel(Parcel source) {
            return new SongList(source);
        }

        @Override
        public SongList[] newArray(int size) {
            return new SongList[size];
        }
    };

    /**
     * Embeds musicEntities with the list's own toString, which calls each element's toString, so
     * the output grows with the number of tracks.
     */
    @Override
    public String toString() {
        return "SongList{" +
                "songlistId=" + songlistId +
                ", songlistTitle='" + songlistTitle + '\'' +
                ", songlistIntroduce='" + songlistIntroduce + '\'' +
                ", songlistTime=" + songlistTime +
                ", collectNum=" + collectNum +
                ", reviewNum=" + reviewNum +
                ", songlistOrder=" + songlistOrder +
                ", songlistImage='" + songlistImage + '\'' +
                ", isTop=" + isTop +
                ", musicEntities=" + musicEntities +
                '}';
    }
}
