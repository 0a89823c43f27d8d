/*
 * Describes one music track with its catalogue fields, tags, counters, uploader and cover images;
 * tracks can be sorted, compared and passed between Android components. Two id fields back each
 * other up: getMusicId and getId each return the other field when their own is zero, and equals
 * compares tracks through that resolved id. compareTo orders by mAddTime alone, independent of the
 * id used by equals. Parcelable support writes a fixed subset of fields in one sequence, the
 * protected constructor reads them back in that sequence, and CREATOR rebuilds instances for the
 * platform.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicEntity implements Comparable<MusicEntity>, Parcelable {

    private int musicId;
    private String musicFile;
    private String musicName;
    private String singerName;

    private String musicLyric;
    private int id;
    private String musicSubhead;
    private String musicNameEn;
    private String singerId;
    private String albumId;
    private String musicLanguageId;
    private int musicRegionId;
    private int musicFormId;
    private int moodTagId;
    private int occasionTagId;
    private int genreTagId;
    private int isDel;
    private int addtime;
    private int hits;
    private int withListening;
    private int issue;
    private int sort;
    private int collect;
    private int upName;

    /**
     * Sort key for compareTo; it is a long, unlike the int addtime, and is carried separately
     * through the parcel.
     */
    private long mAddTime;
    private UserBean userBean;
    /**
     * The collected flag is not parcelled, so it reads false in a copy rebuilt from a Parcel.
     */
    private boolean isColle;
    private String avatar;

    /**
     * Cover path stored as given; unlike thunm, its getter adds no URL prefix.
     */
    private String thbum;

    public String getThbum() {
        return thbum;
    }

    public void setThbum(String thbum) {
        this.thbum = thbum;
    }


    public String getTime() {
        return time;
    }

    /**
     * This one-argument getTime stores its value into time; it is the only member shown that sets
     * that field.
     */
    public void getTime(String time) {
        this.time = time;
    }

    private String time;

    public String getThunm() {
        if (thunm != null) {
            if (!thunm.startsWith("http")) {
                return "http://cdn.example/" + thunm;
            }
        }
        return thunm;
    }

    public void setThunm(String thunm) {
        this.thunm = thunm;
    }

    private String thunm;


    public boolean isColle() {
        return isColle;
    }

    public void setColle(boolean colle) {
        isColle = colle;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    /**
     * Falls back to id when musicId is zero: musicId 0 with id 42 returns 42, and if both are zero
     * the result is 0.
     */
    public int getMusicId() {
        return musicId == 0 ? id : musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getMusicLyric() {
        return musicLyric;
    }

    public void setMusicLyric(String musicLyric) {
        this.musicLyric = musicLyric;
    }

    /**
     * Mirrors getMusicId: id 0 with musicId 7 returns 7, so both getters give the same value
     * whenever only one of the two fields is non-zero.
     */
    public int getId() {
        return id == 0 ? musicId : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMusicSubhead() {
        return musicSubhead;
    }

    public void setMusicSubhead(String musicSubhead) {
        this.musicSubhead = musicSubhead;
    }

    public String getMusicNameEn() {
        return musicNameEn;
    }

    public void setMusicNameEn(String musicNameEn) {
        this.musicNameEn = musicNameEn;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getMusicLanguageId() {
        return musicLanguageId;
    }

    public void setMusicLanguageId(String musicLanguageId) {
        this.musicLanguageId = musicLanguageId;
    }

    public int getMusicRegionId() {
        return musicRegionId;
    }

    public void setMusicRegionId(int musicRegionId) {
        this.musicRegionId = musicRegionId;
    }

    public int getMusicFormId() {
        return musicFormId;
    }

    public void setMusicFormId(int musicFormId) {
        this.musicFormId = musicFormId;
    }

    public int getMoodTagId() {
        return moodTagId;
    }

    public void setMoodTagId(int moodTagId) {
        this.moodTagId = moodTagId;
    }

    public int getOccasionTagId() {
        return occasionTagId;
    }

    public void setOccasionTagId(int occasionTagId) {
        this.occasionTagId = occasionTagId;
    }

    public int getGenreTagId() {
        return genreTagId;
    }

    public void setGenreTagId(int genreTagId) {
        this.genreTagId = genreTagId;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getWithListening() {
        return withListening;
    }

    public void setWithListening(int withListening) {
        this.withListening = withListening;
    }

    public int getIssue() {
        return issue;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getUpName() {
        return upName;
    }

    public void setUpName(int upName) {
        this.upName = upName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Long.compare avoids the overflow that subtracting two longs and casting to int could cause,
     * and equal times return 0.
     */
    @Override
    public int compareTo(MusicEntity o) {
        // Orders by mAddTime on both sides, newest first.
        return Long.compare(o.getmAddTime(), getmAddTime());
    }

    @Override
    public boolean equals(Object obj) {
        // Two tracks are equal when their resolved ids match. One with musicId 5 and another with
        // musicId 0 and id 5 both resolve to 5 and compare equal, and two tracks with both ids
        // zero are also equal.
        if (obj instanceof MusicEntity){
            MusicEntity musicEntity = (MusicEntity) obj;
            int id = musicEntity.getMusicId() == 0 ? musicEntity.getId() : musicEntity.getMusicId();
            int id1 = getMusicId() == 0 ? getId() : getMusicId();
            return id == id1;
        }
        // Reached for null or for a non-MusicEntity argument; Object.equals compares identity, so
        // it returns false for these.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the same constant for every instance, which keeps it consistent with equals
        // whatever ids are set. Hash-based collections therefore place all tracks in one bucket
        // and tell them apart through equals.
        return 60;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence must match the Parcel constructor. isColle, time and thunm are not written,
        // so a rebuilt copy has them false or null.
        dest.writeInt(this.musicId);
        dest.writeString(this.musicFile);
        dest.writeString(this.musicName);
        dest.writeString(this.singerName);
        dest.writeString(this.musicLyric);
        dest.writeInt(this.id);
        dest.writeString(this.musicSubhead);
        dest.writeString(this.musicNameEn);
        dest.writeString(this.singerId);
        dest.writeString(this.albumId);
        dest.writeString(this.musicLanguageId);
        dest.writeInt(this.musicRegionId);
        dest.writeInt(this.musicFormId);
        dest.writeInt(this.moodTagId);
        dest.writeInt(this.occasionTagId);
        dest.writeInt(this.genreTagId);
        dest.writeInt(this.isDel);
        dest.writeInt(this.addtime);
        dest.writeInt(this.hits);
        dest.writeInt(this.withListening);
        dest.writeInt(this.issue);
        dest.writeInt(this.sort);
        dest.writeInt(this.collect);
        dest.writeInt(this.upName);
        dest.writeLong(this.mAddTime);
        // userBean may be null; writeParcelable records that, and readParcelable returns null for
        // it.
        dest.writeParcelable(this.userBean, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.thbum);
    }

    public MusicEntity() {
    }

    /**
     * Reads in the write order; a field inserted on only one side shifts every later value into
     * the wrong field.
     */
    protected MusicEntity(Parcel in) {
        this.musicId = in.readInt();
        this.musicFile = in.readString();
        this.musicName = in.readString();
        this.singerName = in.readString();
        this.musicLyric = in.readString();
        this.id = in.readInt();
        this.musicSubhead = in.readString();
        this.musicNameEn = in.readString();
        this.singerId = in.readString();
        this.albumId = in.readString();
        this.musicLanguageId = in.readString();
        this.musicRegionId = in.readInt();
        this.musicFormId = in.readInt();
        this.moodTagId = in.readInt();
        this.occasionTagId = in.readInt();
        this.genreTagId = in.readInt();
        this.isDel = in.readInt();
        this.addtime = in.readInt();
        this.hits = in.readInt();
        this.withListening = in.readInt();
        this.issue = in.readInt();
        this.sort = in.readInt();
        this.collect = in.readInt();
        this.upName = in.readInt();
        this.mAddTime = in.readLong();
        // UserBean's class loader lets the platform instantiate the nested object.
        this.userBean = in.readParcelable(UserBean.class.getClassLoader());
        this.avatar = in.readString();
        this.thbum = in.readString();
    }

    /**
     * The Parcelable contract requires this field. createFromParcel delegates to the protected
     * constructor, and newArray allocates an empty array of the requested size.
     */
    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel source) {
            return new MusicEntity(source);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw musicId and id rather than the resolved values from the getters; time and
        // thunm do not appear.
        return "MusicEntity{" +
                "musicId=" + musicId +
                ", musicFile='" + musicFile + '\'' +
                ", musicName='" + musicName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", musicLyric='" + musicLyric + '\'' +
                ", id=" + id +
                ", musicSubhead='" + musicSubhead + '\'' +
                ", musicNameEn='" + musicNameEn + '\'' +
                ", singerId='" + singerId + '\'' +
                ", albumId='" + albumId + '\'' +
                ", musicLanguageId='" + musicLanguageId + '\'' +
                ", musicRegionId=" + musicRegionId +
                ", musicFormId=" + musicFormId +
                ", moodTagId=" + moodTagId +
                ", occasionTagId=" + occasionTagId +
                ", genreTagId=" + genreTagId +
                ", isDel=" + isDel +
                ", addtime=" + addtime +
                ", hits=" + hits +
                ", withListening=" + withListening +
                ", issue=" + issue +
                ", sort=" + sort +
                ", collect=" + collect +
                ", upName=" + upName +
                ", mAddTime=" + mAddTime +
                ", userBean=" + userBean +
                ", isColle=" + isColle +
                ", avatar=" + avatar +
                ", thbum='" + thbum + '\'' +
                '}';
    }
}
