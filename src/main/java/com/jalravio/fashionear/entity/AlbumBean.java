/*
 * Carries one album's data, including its singer, between Android components by implementing
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence. CREATOR is the entry point the platform calls
 * to rebuild single instances and arrays. The nested SingerBean travels as its own Parcelable
 * inside the same parcel. Any field added must be written and read at the same position in both
 * methods, or every value after it is read into the wrong field.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumBean  implements Parcelable {

    private int albumId;
    private String albumName;
    /**
     * A separate string field from thumb below; each is parcelled and printed on its own, so
     * setting one leaves the other unchanged.
     */
    private String thbum;
    private String singerName;
    private int albumCategoryId;
    private String distributionFirm;
    private String releasesTime;
    private int singerId;
    private String thumb;
    private int isFirst;
    private int addtime;
    private int isDel;
    private int sort;
    private int isRecommend;
    private int pv;
    private int collect;
    private String desc;
    /**
     * Nested singer; may be null, since writeParcelable and readParcelable carry a null reference
     * through as null.
     */
    private SingerBean singerBean;

    public SingerBean getSingerBean() {
        return singerBean;
    }

    public void setSingerBean(SingerBean singerBean) {
        this.singerBean = singerBean;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getThbum() {
        return thbum;
    }

    public void setThbum(String thbum) {
        this.thbum = thbum;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getAlbumCategoryId() {
        return albumCategoryId;
    }

    public void setAlbumCategoryId(int albumCategoryId) {
        this.albumCategoryId = albumCategoryId;
    }

    public String getDistributionFirm() {
        return distributionFirm;
    }

    public void setDistributionFirm(String distributionFirm) {
        this.distributionFirm = distributionFirm;
    }

    public String getReleasesTime() {
        return releasesTime;
    }

    public void setReleasesTime(String releasesTime) {
        this.releasesTime = releasesTime;
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: Parcel keeps no field names, so ints and strings must
        // alternate exactly as the constructor below reads them, or every later value shifts.
        dest.writeInt(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.thbum);
        dest.writeString(this.singerName);
        dest.writeInt(this.albumCategoryId);
        dest.writeString(this.distributionFirm);
        dest.writeString(this.releasesTime);
        dest.writeInt(this.singerId);
        dest.writeString(this.thumb);
        dest.writeInt(this.isFirst);
        dest.writeInt(this.addtime);
        dest.writeInt(this.isDel);
        dest.writeInt(this.sort);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.pv);
        dest.writeInt(this.collect);
        dest.writeString(this.desc);
        // Written last, and the same flags are passed on so the singer is flattened under the same
        // write rules.
        dest.writeParcelable(this.singerBean, flags);
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public AlbumBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reading in any other order assigns
     * values to the wrong fields instead of failing.
     */
    protected AlbumBean(Parcel in) {
        this.albumId = in.readInt();
        this.albumName = in.readString();
        this.thbum = in.readString();
        this.singerName = in.readString();
        this.albumCategoryId = in.readInt();
        this.distributionFirm = in.readString();
        this.releasesTime = in.readString();
        this.singerId = in.readInt();
        this.thumb = in.readString();
        this.isFirst = in.readInt();
        this.addtime = in.readInt();
        this.isDel = in.readInt();
        this.sort = in.readInt();
        this.isRecommend = in.readInt();
        this.pv = in.readInt();
        this.collect = in.readInt();
        this.desc = in.readString();
        // The SingerBean class loader is supplied so the platform can instantiate the nested type
        // when unparcelling.
        this.singerBean = in.readParcelable(SingerBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this field. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<AlbumBean> CREATOR = new Parcelable.Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    @Override
    public String toString() {
        // singerBean is printed through its own toString, or as null.
        return "AlbumBean{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", thbum='" + thbum + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumCategoryId=" + albumCategoryId +
                ", distributionFirm='" + distributionFirm + '\'' +
                ", releasesTime='" + releasesTime + '\'' +
                ", singerId=" + singerId +
                ", thumb='" + thumb + '\'' +
                ", isFirst=" + isFirst +
                ", addtime=" + addtime +
                ", isDel=" + isDel +
                ", sort=" + sort +
                ", isRecommend=" + isRecommend +
                ", pv=" + pv +
                ", collect=" + collect +
                ", desc='" + desc + '\'' +
                ", singerBean=" + singerBean +
                '}';
    }
}
