/*
 * Holds one recommendation record, with its ids, reason, time, title, order, image, top flag, a
 * nested SingerBean and a description, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed sequence and the Parcel constructor reads
 * them back in that same sequence, so the two must always be edited together. CREATOR is the hook
 * Android calls to rebuild an instance from a parcel.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendEntity implements Parcelable {
    private int recommendId;
    private int singerId;
    private String reason;
    private long recommendTime;
    private String recommendTitle;
    private int recommendOrder;
    private String recommendImage;
    private boolean isTop;

    /**
     * Declared after the flat fields, but it travels in the parcel after isTop and before
     * recommendDesc, so its position in the stream is fixed by the write and read methods rather
     * than by this declaration.
     */
    private SingerBean singerBean;
    private String recommendDesc;

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    /**
     * isTop() and isIsTop() read the same field, and setTop and setIsTop write it, so either pair
     * gives the same result.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public SingerBean getSingerBean() {
        return singerBean;
    }

    public void setSingerBean(SingerBean singerBean) {
        this.singerBean = singerBean;
    }


    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public int getRecommendOrder() {
        return recommendOrder;
    }

    public void setRecommendOrder(int recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }



    /**
     * Returns 0, which tells Android that the parcel holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout. Adding or moving a field means making the
     * same change in the Parcel constructor, or every later value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recommendId);
        dest.writeInt(this.singerId);
        dest.writeString(this.reason);
        dest.writeLong(this.recommendTime);
        dest.writeString(this.recommendTitle);
        dest.writeInt(this.recommendOrder);
        dest.writeString(this.recommendImage);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and is read back
        // as true for any non-zero byte.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        // A null singerBean is allowed: writeParcelable writes a null marker and readParcelable
        // then returns null.
        dest.writeParcelable(this.singerBean, flags);
        dest.writeString(this.recommendDesc);
    }

    /**
     * An empty instance for code that fills the fields through the setters; the numbers start at 0
     * and the references start as null.
     */
    public RecommendEntity() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them: int, int, String, long,
     * String, int, String, byte, Parcelable, String.
     */
    protected RecommendEntity(Parcel in) {
        this.recommendId = in.readInt();
        this.singerId = in.readInt();
        this.reason = in.readString();
        this.recommendTime = in.readLong();
        this.recommendTitle = in.readString();
        this.recommendOrder = in.readInt();
        this.recommendImage = in.readString();
        this.isTop = in.readByte() != 0;
        // Passes SingerBean's class loader so the parcel can find and instantiate the nested
        // object's class.
        this.singerBean = in.readParcelable(SingerBean.class.getClassLoader());
        this.recommendDesc = in.readString();
    }

    /**
     * Parcelable requires a public static field with exactly this name; without it Android cannot
     * unparcel this type.
     */
    public static final Parcelable.Creator<RecommendEntity> CREATOR = new Parcelable.Creator<RecommendEntity>() {
        @Override
        public RecommendEntity createFromParcel(Parcel source) {
            return new RecommendEntity(source);
        }

        @Override
        public RecommendEntity[] newArray(int size) {
            return new RecommendEntity[size];
        }
    };
}
