/*
 * Carries a source string together with at most one of several payloads: a message list, a
 * RecommendEntity, a SingerBean, an AlbumBean, a SongList, a NewBean, a singer id string or a
 * TopBean. Each constructor sets from and its own payload only, leaving every other payload null.
 * A receiver therefore has to use from, or a null check, to decide which getter holds data.
 * Setters can add or replace a payload after construction, so one instance may end up carrying
 * several.
 */
package com.jalravio.fashionear.event;

import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.entity.TJBEntity;

import java.util.ArrayList;

public class JumpListEvent {
    private SongList songLists;
    private RecommendEntity mRecommendEntity;
    private String from;
    private AlbumBean albumBean;
    private SingerBean singerBean;
    private NewBean newBean;
    private String singerid;
    /**
     * Holds TJBEntity's nested TopBean, which is parcelable, unlike most of this class's other
     * payloads, which can be checked only where their code is shown.
     */
    private TJBEntity.DataBean.TopBean mTopBean;

    public ArrayList<MessageAdapter.MMessage> getMMessages() {
        return mMMessages;
    }

    public void setMMessages(ArrayList<MessageAdapter.MMessage> MMessages) {
        mMMessages = MMessages;
    }

    private ArrayList<MessageAdapter.MMessage> mMMessages;
    public JumpListEvent(ArrayList<MessageAdapter.MMessage> MMessages, String from){
        mMMessages = MMessages;
        this.from = from;
    }

    /**
     * A bare null as the first argument matches several constructors and does not compile; cast it
     * to choose one.
     */
    public JumpListEvent(RecommendEntity recommendEntity, String from){
        mRecommendEntity = recommendEntity;
        this.from = from;
    }
    public SingerBean getSingerBean() {
        return singerBean;
    }

    public void setSingerBean(SingerBean singerBean) {
        this.singerBean = singerBean;
    }
    public JumpListEvent(SingerBean singerBean, String from) {
        this.singerBean = singerBean;
        this.from = from;
    }

    /**
     * Sets only from, so every payload getter returns null for an instance built this way.
     */
    public JumpListEvent(String from) {
        this.from = from;
    }

    public JumpListEvent(AlbumBean albumBean, String from) {
        this.albumBean = albumBean;
        this.from = from;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public JumpListEvent(SongList songLists, String from) {
        this.songLists = songLists;
        this.from = from;
    }

    public JumpListEvent(NewBean newBean, String from) {
        this.newBean = newBean;
        this.from = from;
    }

    public SongList getSongLists() {
        return songLists;
    }

    public void setSongLists(SongList songLists) {
        this.songLists = songLists;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Reads the same field as getSongLists; the two names are interchangeable.
     */
    public SongList getSongList() {
        return songLists;
    }

    public NewBean getNewBean() {
        return newBean;
    }

    public void setNewBean(NewBean newBean) {
        this.newBean = newBean;
    }

    /**
     * In this two-string form, the first string is the singer id and the second is the source. The
     * one-string constructor instead treats its only argument as from.
     */
    public JumpListEvent(String singerid, String from) {
        this.singerid = singerid;
        this.from = from;
    }

    public String getSingerid() {
        return singerid;
    }

    public void setSingerid(String singerid) {
        this.singerid = singerid;
    }

    public RecommendEntity getRecommendEntity() {
        return mRecommendEntity;
    }

    public void setRecommendEntity(RecommendEntity recommendEntity) {
        mRecommendEntity = recommendEntity;
    }
    public JumpListEvent(TJBEntity.DataBean.TopBean topBean, String from){
        mTopBean = topBean;
        this.from = from;
    }

    public TJBEntity.DataBean.TopBean getTopBean() {
        return mTopBean;
    }

    public void setTopBean(TJBEntity.DataBean.TopBean topBean) {
        mTopBean = topBean;
    }
}
