/*
 * Holds one review posted on a music track: review, track and author ids, text, time as a string,
 * agree count and the author's user record. It also holds a review count kept as text and a
 * boolean agree flag. It has the same shape as AlbumReview with music-prefixed fields, and it does
 * not implement Parcelable.
 */
package com.jalravio.fashionear.entity;

public class MusicReview {

    private int musicReviewId;
    private int musicId;
    private int userId;
    private String musicContent;
    private String musicContentTime;
    private int musicAgreeNum;

    private UserBean userBean;


    /**
     * Kept as a String, unlike musicAgreeNum, so it must be parsed before arithmetic and is null
     * when unset.
     */
    private String reviewNum;
    private boolean isArgee;

    /**
     * The is/set naming exposes the flag to bean introspection as the property argee; it defaults
     * to false.
     */
    public boolean isArgee() {
        return isArgee;
    }

    public void setArgee(boolean argee) {
        isArgee = argee;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }


    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getMusicReviewId() {
        return musicReviewId;
    }

    public void setMusicReviewId(int musicReviewId) {
        this.musicReviewId = musicReviewId;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMusicContent() {
        return musicContent;
    }

    public void setMusicContent(String musicContent) {
        this.musicContent = musicContent;
    }

    public String getMusicContentTime() {
        return musicContentTime;
    }

    public void setMusicContentTime(String musicContentTime) {
        this.musicContentTime = musicContentTime;
    }

    public int getMusicAgreeNum() {
        return musicAgreeNum;
    }

    public void setMusicAgreeNum(int musicAgreeNum) {
        this.musicAgreeNum = musicAgreeNum;
    }

    @Override
    public String toString() {
        // Includes the author through userBean's own toString, or null when no user is attached.
        return "MusicReview{" +
                "musicReviewId=" + musicReviewId +
                ", musicId=" + musicId +
                ", userId=" + userId +
                ", musicContent='" + musicContent + '\'' +
                ", musicContentTime='" + musicContentTime + '\'' +
                ", musicAgreeNum=" + musicAgreeNum +
                ", userBean=" + userBean +
                ", reviewNum='" + reviewNum + '\'' +
                ", isArgee=" + isArgee +
                '}';
    }
}
