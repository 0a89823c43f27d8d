/*
 * Holds one start-screen ad entry, with its id, time, name, image, link and an enable flag, as
 * plain fields with getters and setters and no logic. enable defaults to false and adTime to 0
 * until they are set.
 */
package com.jalravio.fashionear.entity;

public class StartAd {

    private int adId;
    private long adTime;
    private String adName;
    private String adImage;
    private String adLink;
    private boolean enable;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
