/*
 * Stores one piece of search text as a row of a DBFlow table in TabDatabase, keyed by an
 * auto-increment id that stays 0 until the row is inserted.
 */
package com.jalravio.fashionear.dbflow;

import com.jalravio.fashionear.database.TabDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = TabDatabase.class)
public class SearchHistroyModel extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public int id;

    @Column
    public String searchText;
}
