/*
 * Reads the device's audio library from MediaStore into MusicEntity objects, looking up each
 * track's album cover path with a second query per track.
 */
package com.jalravio.fashionear.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalravio.fashionear.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

public class GetLocalMusicUtils {

    /**
     * Lists every audio file in external MediaStore as a MusicEntity. The cursor is closed after reading,
     * and a null cursor, which is possible without storage permission, throws here.
     */
    public static List<MusicEntity> getMusicInfo(Context context){
        // No rows gives an empty list, since moveToFirst returns false and the loop never runs.
        List<MusicEntity> musicList = new ArrayList<MusicEntity>();
        ContentResolver resolver = context.getContentResolver();
        //获取本地音乐存储的游标
        Cursor csr = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        //游标有音频记录时逐条读取
        if (csr.moveToFirst()) {
            do {
                //获取音乐信息
                String musicName = csr.getString(csr.getColumnIndex(MediaStore.Audio.Media.TITLE)); //音乐标题
                String musicDisplayName = csr.getString(csr.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));//音乐显示名称
                String musicAlbum = csr.getString(csr.getColumnIndex(MediaStore.Audio.Media.ALBUM));//专辑名
                int musicAlbumId = csr.getInt(csr.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));//专辑id
                // Each row runs one more query for its album art, so the work grows with the
                // number of tracks.
                String musicAlbumImgPath = getAlbumImgPath(context, musicAlbumId);//专辑封面路径
                String musicArtist = csr.getString(csr.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String musicData = csr.getString(csr.getColumnIndex(MediaStore.Audio.Media.DATA));
                Long musicDuration = csr.getLong(csr.getColumnIndex(MediaStore.Audio.Media.DURATION));
                MusicEntity mc = new MusicEntity();
                // Only title, file path, artist, cover path and album id are copied into the
                // entity.
                mc.setMusicName(musicName);
                mc.setMusicFile(musicData);
                mc.setSingerName(musicArtist);
                mc.setAvatar(musicAlbumImgPath);
                // The album id is stored as text, so 12 becomes "12".
                mc.setAlbumId(musicAlbumId+"");

                musicList.add(mc);
            } while (csr.moveToNext());
        }
        csr.close();
        return musicList;
    }

    /**
     * Queries the albums table for the row whose _ID equals the given id, written straight into
     * the selection string, and returns its ALBUM_ART column. A null cursor or no matching row
     * gives null, and a returned cursor is always closed.
     */
    public static String getAlbumImgPath(Context context, int musicAlbumId) {
        String path = null;
        //专辑文件指针
        Cursor cu = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Albums._ID + " = " + musicAlbumId,
                null, null);
        if (cu != null) {
            if (cu.moveToFirst()) {
                path = cu.getString(cu.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
            }
            cu.close();
        }
        return path;
    }
}
