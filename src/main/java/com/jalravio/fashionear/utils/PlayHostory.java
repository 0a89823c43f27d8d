/*
 * Records played tracks in the local history.db database. insertData skips tracks that are already
 * known, so each track appears once. queryData returns entries newest-first by row id. Rows with
 * musicId 0 are told apart by their file path, and the favourite flag can be changed later by
 * musicId.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalravio.fashionear.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayHostory extends SQLiteOpenHelper {
    private static String name="history.db";
    private static Integer version =1;
    private SQLiteDatabase database;
    public PlayHostory(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
             // Same layout as the offline table but without a lyric column; avarat receives the
             // entity's thumb value.
             String sql = "create table history(id integer primary key autoincrement," +
                     "musicId integer,musicName varchar(200),singName varchar(200)," +
                     "musicFile varchar(200),avarat varchar(200),isColle int(2)" +
                     ")";
           sqLiteDatabase.execSQL(sql);
    }
    public void insertData(MusicEntity musicEntity){
        database = getWritableDatabase();
        // Dedupes by musicId, or by musicFile when musicId is 0. Replaying a known track keeps its original row and position.
        boolean known = musicEntity.getMusicId() == 0 ? hasFile(musicEntity.getMusicFile()) : hasData(musicEntity.getMusicId());
        if (!known){
            // The favourite flag is stored as 1 or 0 and read back by queryData, where only 1
            // counts as set.
            int collectionInt = musicEntity.isColle()?1:0;
            database.execSQL("insert into history(musicId,musicName,singName,musicFile,avarat,isColle) values(?,?,?,?,?,?)"
                    ,new Object[]{musicEntity.getMusicId(),musicEntity.getMusicName(),musicEntity.getSingerName(),
                    musicEntity.getMusicFile(),musicEntity.getThunm(),collectionInt});
        }
        database.close();
    }

    public boolean hasData(int id){
        // id is bound as text; true when any row has that musicId, including 0.
        Cursor cursor = getReadableDatabase().rawQuery("select id as _id,musicId from history where musicId =?", new String[]{id + ""});
        return cursor.moveToNext();
    }

    private boolean hasFile(String file){
        // Looks only among rows with musicId 0; a null file is bound as the text null, so it
        // matches a row whose stored path is that text.
        Cursor cursor = getReadableDatabase().rawQuery("select id as _id from history where musicId = 0 and musicFile =?", new String[]{file + ""});
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    public List<MusicEntity> queryData(){
        List<MusicEntity> musicEntityList = new ArrayList<>();
        // Descending autoincrement id puts the most recently inserted track first; because replays
        // don't insert, a replayed track keeps its first-play position.
        Cursor cursor = getReadableDatabase().rawQuery("select * from history order by id desc",null);

        while (cursor.moveToNext()){
            MusicEntity musicEntity = new MusicEntity();
            // Unlike the offline table, only avatar is filled from avarat, and the thumb is left
            // unset.
            musicEntity.setAvatar(cursor.getString(cursor.getColumnIndex("avarat")));
            musicEntity.setMusicId(cursor.getInt(cursor.getColumnIndex("musicId")));
            musicEntity.setMusicName(cursor.getString(cursor.getColumnIndex("musicName")));
            musicEntity.setSingerName(cursor.getString(cursor.getColumnIndex("singName")));
            musicEntity.setMusicFile(cursor.getString(cursor.getColumnIndex("musicFile")));
            int isColle = cursor.getInt(cursor.getColumnIndex("isColle"));
            if (isColle==1){
                musicEntity.setColle(true);
            }
            musicEntityList.add(musicEntity);
        }
        return musicEntityList;
    }
    /**
     * Matches by musicId, so a call with 0 changes every file-identified row at once.
     */
    public void updateMusicEntity(int id,boolean isColle){
        SQLiteDatabase database=getWritableDatabase();
        Integer colle= isColle?1:0;
        database.execSQL("update history set isColle=? where musicId=?",new Object[]{colle,id});

    }
    public void deleteData(){
        database=getWritableDatabase();
        // Clears the whole history; the id counter is not reset.
        database.execSQL("delete from history");
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
