// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个数据库：子类（生成代码）登记模型、表名和适配器；本类在首次使用时用 SQLiteOpenHelper
 * 打开数据库，并执行各适配器的建表语句（均为 IF NOT EXISTS，升级时同样执行）。
 */
public abstract class DatabaseDefinition {
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            String fileName = isInMemory() ? null : getDatabaseName() + ".db";
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), fileName, null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On upgrade the library also runs the database's migrations; this stub only
                    // reruns each adapter's creation query, and no migration runs.
                    createTables(db);
                }
            };
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }
}
