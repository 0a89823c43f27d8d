/*
 * Holds one review of a playlist: the review, playlist and user ids, the text and its time, an
 * agree count, an attached UserBean, an agree flag and a reviewNum string. It is a plain bean with
 * no logic and, unlike SongList, is not Parcelable.
 */
package com.jalravio.fashionear.entity;

public class SongListREview {

    private int songlistReviewId;
    private int songlistId;
    private int userId;
    private String songlistContent;
    /**
     * The time is a long, matching SongList's songlistTime rather than the int addtime fields in
     * SongBean.
     */
    private long songlistContentTime;
    /**
     * A plain int counter that nothing here updates. Changes to isArgee do not change this value.
     */
    private int songlistAgreeNum;
    /**
     * Null until set, so user details need a null check.
     */
    private UserBean userBean;
    /**
     * Defaults to false, and the accessor names isArgee and setArgee follow this field's spelling.
     */
    private boolean isArgee;
    /**
     * A String here, while SongList stores reviewNum as an int, so moving a value between the two
     * needs a conversion.
     */
    private String reviewNum;

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public boolean isArgee() {
        return isArgee;
    }

    public void setArgee(boolean argee) {
        isArgee = argee;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getSonglistReviewId() {
        return songlistReviewId;
    }

    public void setSonglistReviewId(int songlistReviewId) {
        this.songlistReviewId = songlistReviewId;
    }

    public int getSonglistId() {
        return songlistId;
    }

    public void setSonglistId(int songlistId) {
        this.songlistId = songlistId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSonglistContent() {
        return songlistContent;
    }

    public void setSonglistContent(String songlistContent) {
        this.songlistContent = songlistContent;
    }

    public long getSonglistContentTime() {
        return songlistContentTime;
    }

    public void setSonglistContentTime(long songlistContentTime) {
        this.songlistContentTime = songlistContentTime;
    }

    public int getSonglistAgreeNum() {
        return songlistAgreeNum;
    }

    public void setSonglistAgreeNum(int songlistAgreeNum) {
        this.songlistAgreeNum = songlistAgreeNum;
    }
}
