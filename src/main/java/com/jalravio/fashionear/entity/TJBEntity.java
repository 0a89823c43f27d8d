/*
 * Models a response made of a message, a code and a data payload. The payload groups one TopBean
 * with lists of integers, music entries and recent recommendations. Only TopBean can be parcelled:
 * its Parcel constructor and writeToParcel handle the same ten fields in the same order, and
 * CREATOR links the two so the platform can rebuild instances. The outer types are plain getter
 * and setter holders with no checks, so any field stays null until it is set.
 */
package com.jalravio.fashionear.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TJBEntity {

    private String msg;
    /**
     * The code is held as text, so a caller comparing it to a number has to compare strings or
     * parse it first.
     */
    private String code;
    /**
     * getData returns null until setData runs, so a caller reading nested lists must check each
     * level for null.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is not Parcelable, so it cannot be put into an Intent or Bundle directly; only its
     * TopBean can.
     */
    public static class DataBean {

        private TopBean top;
        /**
         * The elements are boxed Integers, so a null element throws NullPointerException when it
         * is unboxed into an int.
         */
        private List<Integer> collection;
        private List<MusicEntity> music;
        private List<RecommendEntity> recently;


        public List<Integer> getCollection() {
            return collection;
        }

        public void setCollection(List<Integer> collection) {
            this.collection = collection;
        }

        public TopBean getTop() {
            return top;
        }

        public void setTop(TopBean top) {
            this.top = top;
        }

        public List<MusicEntity> getMusic() {
            return music;
        }

        public void setMusic(List<MusicEntity> music) {
            this.music = music;
        }

        public List<RecommendEntity> getRecently() {
            return recently;
        }

        public void setRecently(List<RecommendEntity> recently) {
            this.recently = recently;
        }

        /**
         * TopBean's only constructor takes a Parcel and is protected, so outside its package and
         * subclasses an instance comes from CREATOR.
         */
        public static class TopBean implements Parcelable {

            private int recommendId;
            private int singerId;
            private String reason;
            private long recommendTime;
            private String recommendTitle;
            private int recommendOrder;
            private String recommendImage;
            private boolean isTop;
            private SingerBean singer;
            private String recommendDesc;


            /**
             * Reads values in exactly the order writeToParcel writes them, with the same type for
             * each: int, int, String, long, String, int, String, byte, parcelable, String.
             * Reordering, adding or retyping a read in only one of the two methods shifts every
             * later value and corrupts the rebuilt object.
             */
            protected TopBean(Parcel in) {
                recommendId = in.readInt();
                singerId = in.readInt();
                reason = in.readString();
                recommendTime = in.readLong();
                recommendTitle = in.readString();
                recommendOrder = in.readInt();
                recommendImage = in.readString();
                // Any nonzero byte reads as true. For example, isTop true is written as 1, and 1
                // != 0 gives true.
                isTop = in.readByte() != 0;
                // SingerBean's class loader is used to find the nested type. A singer written as
                // null is read back as null.
                singer = in.readParcelable(SingerBean.class.getClassLoader());
                recommendDesc = in.readString();
            }

            /**
             * The platform looks up this static field by the name CREATOR to rebuild TopBean
             * objects. newArray returns an array of the requested size filled with nulls.
             */
            public static final Creator<TopBean> CREATOR = new Creator<TopBean>() {
                @Override
                public TopBean createFromParcel(Parcel in) {
                    return new TopBean(in);
                }

                @Override
                public TopBean[] newArray(int size) {
                    return new TopBean[size];
                }
            };

            public String getRecommendDesc() {
                return recommendDesc;
            }

            public void setRecommendDesc(String recommendDesc) {
                this.recommendDesc = recommendDesc;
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

            public SingerBean getSinger() {
                return singer;
            }

            public void setSinger(SingerBean singer) {
                this.singer = singer;
            }

            /**
             * Returns zero because none of the fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(recommendId);
                dest.writeInt(singerId);
                dest.writeString(reason);
                dest.writeLong(recommendTime);
                dest.writeString(recommendTitle);
                dest.writeInt(recommendOrder);
                dest.writeString(recommendImage);
                dest.writeByte((byte) (isTop ? 1 : 0));
                // Passes the caller's flags through, so the nested singer is written under the
                // same rules as its parent.
                dest.writeParcelable(singer, flags);
                dest.writeString(recommendDesc);
            }


        }
    }
}
