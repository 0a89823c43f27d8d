// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 对一张表的查询或删除（可加 where、orderBy）。删除链以 query() 或 queryList() 结束时都会执行删除。
 * 条件值一律作为绑定参数。
 */
public class From<T> {
    private final Class<T> table;
    private final boolean delete;
    private ConditionGroup where = ConditionGroup.clause();
    private String orderBy;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From<T> where(Operator condition) {
        return where(ConditionGroup.clause().and(condition));
    }

    public From<T> where(ConditionGroup conditions) {
        where = conditions;
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        // Each call replaces the previous ordering, unlike the library, whose orderBy adds to a
        // list so that several orderings apply in call order.
        orderBy = QueryBuilder.quoteIfNeeded(property.getName()) + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        if (delete) {
            query();
            return new ArrayList<>();
        }
        return load(null);
    }

    public T querySingle() {
        List<T> list = load("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void query() {
        if (!delete) {
            queryList();
            return;
        }
        List<String> args = new ArrayList<>();
        String whereSql = where.toSql(args);
        database().delete(adapter().getTableName(), whereSql, args.toArray(new String[0]));
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + adapter().getTableName() + whereText(args);
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql, args.toArray(new String[0])) > 0;
    }

    private List<T> load(String limit) {
        ModelAdapter<T> adapter = adapter();
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM " + adapter.getTableName() + whereText(args)
                + (orderBy != null ? " ORDER BY " + orderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
        List<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String whereText(List<String> args) {
        String whereSql = where.toSql(args);
        return whereSql != null ? " WHERE " + whereSql : "";
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase();
    }
}
