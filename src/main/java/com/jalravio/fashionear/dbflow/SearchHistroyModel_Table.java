/*
 * Maps SearchHistroyModel objects to and from the two-column `SearchHistroyModel` table for
 * DBFlow. Insert paths bind only searchText so SQLite assigns id, which updateAutoIncrement then
 * stores on the model, and full-row paths bind id first. loadFromCursor reads a row back, and
 * exists checks for a stored row by id.
 */
package com.jalravio.fashionear.dbflow;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SearchHistroyModel_Table extends ModelAdapter<SearchHistroyModel> {

    public static final IntProperty id = new IntProperty(SearchHistroyModel.class, "id");

    public static final Property<String> searchText = new Property<>(SearchHistroyModel.class, "searchText");

    /**
     * Order matches the table: id, then searchText.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, searchText};

    public SearchHistroyModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchHistroyModel> getModelClass() {
        return SearchHistroyModel.class;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Labels are backticked, so the name is brought to that form first; any other column name
        // throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`searchText`":
                return searchText;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(SearchHistroyModel model, Number id) {
        // Narrows the inserted row id to int so the model can then be found by id.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(SearchHistroyModel model) {
        return model.id;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SearchHistroyModel model) {
        // A null searchText is stored as SQL NULL; id is left to SQLite.
        values.put("searchText", model.searchText != null ? model.searchText : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchHistroyModel model) {
        values.put("id", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchHistroyModel model, int start) {
        // With start 0 searchText is parameter 1 of getInsertStatementQuery; with start 1 from
        // bindToStatement it is parameter 2.
        if (model.searchText != null) {
            statement.bindString(start + 1, model.searchText);
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchHistroyModel model) {
        // id fills parameter 1 of getCompiledStatementQuery, so searchText is pushed to 2.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SearchHistroyModel model) {
        // A column absent from the cursor (index -1) or holding NULL resets the field to 0 or
        // null, so no value survives from an earlier row.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            model.id = 0;
        }

        int index_searchText = cursor.getColumnIndex("searchText");
        if (index_searchText != -1 && !cursor.isNull(index_searchText)) {
            model.searchText = cursor.getString(index_searchText);
        } else {
            model.searchText = null;
        }
    }

    @Override
    public final boolean exists(SearchHistroyModel model, DatabaseWrapper wrapper) {
        // A model with id 0, never inserted, gives false with no query; otherwise rows with this
        // id are counted.
        return model.id > 0 && SQLite.selectCountOf()
                .from(SearchHistroyModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SearchHistroyModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id identifies a row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final SearchHistroyModel newInstance() {
        return new SearchHistroyModel();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Carries id for full-row writes through bindToStatement.
        return "INSERT INTO `SearchHistroyModel`(`id`,`searchText`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; IF NOT EXISTS leaves an
        // existing table untouched.
        return "CREATE TABLE IF NOT EXISTS `SearchHistroyModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`searchText` TEXT);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite picks the key.
        return "INSERT INTO `SearchHistroyModel`(`searchText`) VALUES (?)";
    }

    @Override
    public final String getTableName() {
        return "`SearchHistroyModel`";
    }
}
