/*
 * Keeps a list of name strings in a one-table SQLite database "like.db", whose records table has
 * an autoincrement id. It adds a name only if it is not already stored, lists names newest first,
 * and deletes one name or all. The version is 1 and onUpgrade does nothing, so raising the version
 * would leave the existing table unchanged.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SqlUtil extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private static String name = "like.db";
    private static Integer version = 1;

    public SqlUtil(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public String getSearch(){
        SQLiteDatabase mSQLiteDatabase = getReadableDatabase();
        Cursor cursor =mSQLiteDatabase.rawQuery("select name from records", null);
        return cursor.getColumnName(0);
    }

    /**
     * hasData runs before the insert, so the same name is stored at most once; the writable handle
     * is closed afterwards.
     */
    public void insertData(String mo) {
        database = getWritableDatabase();
        if (!hasData(mo)) {
            database.execSQL("insert into records(name) values(?)", new String[]{mo});
        }
        database.close();
    }

    /**
     * 为true时说明存在该数据
     */
    public boolean hasData(String mo) {
        SQLiteDatabase mSQLiteDatabase = getReadableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from records where name =?", new String[]{mo});
        // True when at least one row has exactly this name.
        return cursor.moveToNext();
    }

    /**
     * Highest id comes first, so the most recently inserted name leads. An empty table gives an
     * empty list.
     */
    public List<String> queryData() {
        List<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "select name from records  order by id desc", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        return list;
    }

    public void deleteData(String name) {
        database = getWritableDatabase();
        // Removes every row with exactly this name.
        database.execSQL("delete from records where name = ?", new String[]{name});
        database.close();
    }

    /**
     * 删除所有数据
     */
    public void deleteData() {
        database = getWritableDatabase();
        database.execSQL("delete from records");
        database.close();
    }

}
