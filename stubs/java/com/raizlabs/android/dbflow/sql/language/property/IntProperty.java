// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/** 整数列，可生成相等条件，也用于 orderBy。 */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Operator eq(int value) {
        return new Operator(columnName, value);
    }
}
