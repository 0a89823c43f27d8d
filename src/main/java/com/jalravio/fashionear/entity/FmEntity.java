/*
 * Mutable holder for one FM channel card. It keeps the card's View and play state next to the
 * channel data, so a caller can update the card straight from its entry.
 */
package com.jalravio.fashionear.entity;

import android.view.View;

/**
 * FM 频道卡片：id 是类型编号（0-6），url 保存作为 typeword 发送的频道名称。
 */
public class FmEntity {

    private int id;
    /**
     * Set by callers to mark the channel that is currently playing; false until then.
     */
    private boolean play;
    private View view;
    private String tittle;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
