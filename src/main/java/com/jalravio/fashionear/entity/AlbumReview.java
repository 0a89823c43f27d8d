/*
 * Holds one review posted on an album: its review, album and author ids, text and time, agree
 * count, and the author's user record. It also holds a review count kept as text and a boolean
 * agree flag.
 */
package com.jalravio.fashionear.entity;

public class AlbumReview {

    private int albumReviewId;
    private int albumId;
    private int userId;
    private String albumContent;
    private String albumContentTime;
    private int albumAgreeNum;
    private UserBean userBean;

    /**
     * The count is stored as a String, not an int like albumAgreeNum, so callers must parse it
     * before doing arithmetic, and it is null until set.
     */
    private String reviewNum;
    private boolean isArgee;

    /**
     * The getter and setter follow the is/set pattern, so bean introspection sees the property as
     * argee, not isArgee; it defaults to false.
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

    public int getAlbumReviewId() {
        return albumReviewId;
    }

    public void setAlbumReviewId(int albumReviewId) {
        this.albumReviewId = albumReviewId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAlbumContent() {
        return albumContent;
    }

    public void setAlbumContent(String albumContent) {
        this.albumContent = albumContent;
    }

    public String getAlbumContentTime() {
        return albumContentTime;
    }

    public void setAlbumContentTime(String albumContentTime) {
        this.albumContentTime = albumContentTime;
    }

    public int getAlbumAgreeNum() {
        return albumAgreeNum;
    }

    public void setAlbumAgreeNum(int albumAgreeNum) {
        this.albumAgreeNum = albumAgreeNum;
    }

    @Override
    public String toString() {
        // Includes userBean through its own toString, and prints the review count quoted as text.
        return "AlbumReview{" +
                "albumReviewId=" + albumReviewId +
                ", albumId=" + albumId +
                ", userId=" + userId +
                ", albumContent='" + albumContent + '\'' +
                ", albumContentTime='" + albumContentTime + '\'' +
                ", albumAgreeNum=" + albumAgreeNum +
                ", userBean=" + userBean +
                ", reviewNum='" + reviewNum + '\'' +
                ", isArgee=" + isArgee +
                '}';
    }
}
