// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

/** 查询链的起点：select / selectCountOf / delete，随后 from(表)。 */
public class SQLite {

    public static Stage select() {
        return new Stage(false);
    }

    /**
     * Selects whole rows here; the library selects COUNT(*).
     */
    public static Stage selectCountOf() {
        return new Stage(false);
    }

    public static Stage delete() {
        return new Stage(true);
    }

    public static class Stage {
        private final boolean delete;

        Stage(boolean delete) {
            this.delete = delete;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(table, delete);
        }
    }
}
