// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * 入口：init 时按类名加载生成的 GeneratedDatabaseHolder（它登记每张表所属的数据库定义），
 * 之后按模型类查找数据库和适配器。每次 init 都重新加载，数据库在首次使用时打开。
 */
public class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context sContext;
    private static DatabaseHolder sHolder;

    public static synchronized void init(FlowConfig config) {
        sContext = config.getContext();
        try {
            sHolder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return sContext;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (sHolder == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        DatabaseDefinition definition = sHolder.getDatabaseForTable(table);
        if (definition == null) {
            // The library reports an unregistered table with its own InvalidDBConfiguration
            // exception; this stub throws IllegalArgumentException instead.
            throw new IllegalArgumentException("No database registered for " + table.getName());
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
