/*
 * Carries a type string together with one of four song payloads: a single MusicEntity, a SongInfo
 * list, an OutLineSongInfoModel or an ArrayList of MusicEntity. Each constructor fills only its
 * own payload and the type, so the getters for the other three payloads return null, and a
 * receiver has to call the getter that matches the constructor used.
 */
package com.jalravio.fashionear.event;

import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.entity.MusicEntity;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class AddHomeDialogListEvent {
    private List<SongInfo> mSongInfos;
    private MusicEntity mMusicEntity;
    private ArrayList<MusicEntity> mMusicEntities;
    /**
     * mType is the one field that every constructor sets.
     */
    private String mType;
    private OutLineSongInfoModel mLineSongInfoModel;

    /**
     * A bare null as the first argument does not compile, because several constructors accept a
     * reference there; cast the null to choose one.
     */
    public AddHomeDialogListEvent(MusicEntity musicEntity, String type) {
        mMusicEntity = musicEntity;
        mType = type;
    }

    public AddHomeDialogListEvent(List<SongInfo> songInfos, String type) {
        mSongInfos = songInfos;
        mType = type;
    }

    public AddHomeDialogListEvent(OutLineSongInfoModel lineSongInfoModel, String type) {
        mLineSongInfoModel = lineSongInfoModel;
        mType = type;
    }

    public AddHomeDialogListEvent(ArrayList<MusicEntity> musicEntities, String type) {
        mMusicEntities = musicEntities;
        mType = type;
    }

    public OutLineSongInfoModel getLineSongInfoModel() {
        return mLineSongInfoModel;
    }

    public MusicEntity getMusicEntity() {
        return mMusicEntity;
    }

    public void setMusicEntity(MusicEntity musicEntity) {
        mMusicEntity = musicEntity;
    }

    public ArrayList<MusicEntity> getMusicEntities() {
        return mMusicEntities;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<SongInfo> getSongInfos() {
        return mSongInfos;
    }
}
