/*
 * Stores tracks in the local offline.db database, in a table named history that includes a lyric
 * column. insertData adds a row only when no row has the same effective id, and the update methods
 * then find rows by musicId to change the favourite flag, the lyric or the file path. queryData
 * rebuilds MusicEntity objects from the rows. Each call gets its own database handle from the
 * helper.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalravio.fashionear.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

public class OffLineMusic extends SQLiteOpenHelper {
    private static String name="offline.db";
    /**
     * Version 1 with an empty onUpgrade: raising this number runs no migration, so schema changes
     * would not reach existing installs.
     */
    private static Integer version =1;
    private SQLiteDatabase database;
    public OffLineMusic(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
             // Column avarat holds the entity's thumb value on insert; isColle stores 1 or 0.
             String sql = "create table history(id integer primary key autoincrement," +
                     "musicId integer,musicName varchar(200),singName varchar(200)," +
                     "musicFile varchar(200),avarat varchar(200),lrc varchar(200),isColle int(2)" +
                     ")";
           sqLiteDatabase.execSQL(sql);
    }
    public void insertData(MusicEntity musicEntity){
        database = getWritableDatabase();
        // The effective id is musicId, or id when musicId is 0; e.g. musicId 0 and id 42 store and
        // match musicId 42, so later updates must pass 42.
        if (!hasData(musicEntity.getMusicId()==0?musicEntity.getId():musicEntity.getMusicId())){
            int collectionInt = musicEntity.isColle()?1:0;
            database.execSQL("insert into history(musicId,musicName,singName,musicFile,avarat,isColle,lrc) values(?,?,?,?,?,?,?)"
                    ,new Object[]{musicEntity.getMusicId()==0?musicEntity.getId():musicEntity.getMusicId(),musicEntity.getMusicName(),musicEntity.getSingerName(),
                    musicEntity.getMusicFile(),musicEntity.getThunm(),collectionInt,musicEntity.getMusicLyric()});
        }
        database.close();
    }
    /**
     * Sets the favourite flag on every row whose musicId equals id; no matching row means no
     * change.
     */
    public void updateMusicEntity(int id,boolean isColle){
        SQLiteDatabase database=getWritableDatabase();
        Integer colle= isColle?1:0;
        database.execSQL("update history set isColle=? where musicId=?",new Object[]{colle,id});

    }
    /**
     * Writes the given string into musicFile, the same column insertFile writes.
     */
    public void upFile(String lrc,int id){
        SQLiteDatabase database=getWritableDatabase();
        database.execSQL("update history set musicFile=?  where musicId=?",new Object[]{lrc,id});
    }

    public boolean hasData(int id){
        // id is bound as text; true when at least one row has that musicId.
        Cursor cursor = getReadableDatabase().rawQuery("select id as _id,musicId from history where musicId =?", new String[]{id + ""});
        return cursor.moveToNext();
    }
    public List<MusicEntity> queryData(){
        List<MusicEntity> musicEntityList = new ArrayList<>();
        // Has no ORDER BY, so rows come back in SQLite's default order rather than a guaranteed
        // one.
        Cursor cursor = getReadableDatabase().rawQuery("select * from history",null);

        while (cursor.moveToNext()){
            MusicEntity musicEntity = new MusicEntity();
            // The single avarat column fills both thumb and avatar.
            musicEntity.setThunm(cursor.getString(cursor.getColumnIndex("avarat")));
            musicEntity.setAvatar(cursor.getString(cursor.getColumnIndex("avarat")));
            musicEntity.setMusicId(cursor.getInt(cursor.getColumnIndex("musicId")));
            musicEntity.setMusicName(cursor.getString(cursor.getColumnIndex("musicName")));
            musicEntity.setSingerName(cursor.getString(cursor.getColumnIndex("singName")));
            musicEntity.setMusicFile(cursor.getString(cursor.getColumnIndex("musicFile")));
            musicEntity.setMusicLyric(cursor.getString(cursor.getColumnIndex("lrc")));
            int isColle = cursor.getInt(cursor.getColumnIndex("isColle"));
            // Only the value 1 sets the flag; any other value leaves the entity's default.
            if (isColle==1){
                musicEntity.setColle(true);
            }
            musicEntityList.add(musicEntity);
        }
        return musicEntityList;
    }

    /**
     * Despite the name, this updates the lyric column of existing rows with the given musicId and
     * inserts nothing.
     */
    public void insertData(String s, int id) {
        database = getWritableDatabase();
        database.execSQL("update history set lrc=? where musicId=?", new Object[]{s,id});
        database.close();
    }

    public void insertFile(String address, int id) {
        database = getWritableDatabase();
        database.execSQL("update history set musicFile=? where musicId=?", new Object[]{address,id});
        database.close();
    }
    public void deleteData(){
        database=getWritableDatabase();
        // Removes all rows; because of AUTOINCREMENT, new ids keep counting up from the old
        // highest value.
        database.execSQL("delete from history");
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
