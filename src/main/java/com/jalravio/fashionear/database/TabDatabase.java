/*
 * Declares the DBFlow database named TabDatabase at schema version 2, which the @Table models name
 * as their database.
 */
package com.jalravio.fashionear.database;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = TabDatabase.NAME, version = TabDatabase.VERSION)
public class TabDatabase {

    public static final String NAME = "TabDatabase";

    public static final int VERSION = 2;
}
