// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/** 一个相等条件：`列`=?，值作为绑定参数（布尔值存为 1/0）。 */
public class Operator {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    void appendTo(StringBuilder sql, List<String> args) {
        sql.append(QueryBuilder.quoteIfNeeded(column));
        if (value == null) {
            sql.append(" IS NULL");
            return;
        }
        // Unlike the library, which writes the escaped value into the SQL text, this stub binds it
        // as a ? argument.
        sql.append("=?");
        if (value instanceof Boolean) {
            args.add((Boolean) value ? "1" : "0");
        } else {
            args.add(String.valueOf(value));
        }
    }
}
