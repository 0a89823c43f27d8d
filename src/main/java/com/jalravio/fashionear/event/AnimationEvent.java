/*
 * Carries a View and an int item, plus a source string and either a music id or an
 * OutLineSongInfoModel, depending on the constructor used. The two four-argument constructors
 * differ in the meaning of the third argument: it is the music id in one and the source string in
 * the other, so musicid and from are easy to swap by mistake.
 */
package com.jalravio.fashionear.event;

import android.view.View;

import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;

public class AnimationEvent {
    private View v;
    private int item;
    private String musicid;
    private String from;
    /**
     * Set only by the constructor that ends with the model, or by the setter.
     */
    private OutLineSongInfoModel mOutLineSongInfoModel;

    public OutLineSongInfoModel getOutLineSongInfoModel() {
        return mOutLineSongInfoModel;
    }

    public void setOutLineSongInfoModel(OutLineSongInfoModel outLineSongInfoModel) {
        mOutLineSongInfoModel = outLineSongInfoModel;
    }

    public AnimationEvent(View v, int item, String musicid, String from) {
        this.v = v;
        this.item = item;
        this.musicid = musicid;
        this.from = from;
    }
    /**
     * Here the third argument is the source, not a music id, so musicid stays null.
     */
    public AnimationEvent(View v, int item, String from,OutLineSongInfoModel outLineSongInfoModel) {
        this.v = v;
        this.item = item;
        this.from = from;
        mOutLineSongInfoModel = outLineSongInfoModel;
    }
    /**
     * Leaves both from and the model null.
     */
    public AnimationEvent(View v, int item, String musicid) {
        this.v = v;
        this.item = item;
        this.musicid = musicid;
    }

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
