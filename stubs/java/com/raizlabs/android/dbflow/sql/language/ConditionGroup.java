// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** 以 AND 连接的一组条件。 */
public class ConditionGroup {
    private final List<Operator> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Operator condition) {
        conditions.add(condition);
        return this;
    }

    /** 生成 WHERE 之后的文本，参数依次加入 args；没有条件时返回 null。 */
    public String toSql(List<String> args) {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder sql = new StringBuilder();
        for (Operator condition : conditions) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            condition.appendTo(sql, args);
        }
        return sql.toString();
    }
}
