/*
 * Maps SearchHistroyModel to its two-column SQLite table for DBFlow, following the same scheme as
 * the song adapter. Only searchText is bound on insert, id is added at position 1 for full-row
 * statements, and rows are read back by column name. Existence is checked by counting rows with
 * the model's id, and only when that id is positive.
 */
package com.jalravio.fashionear.dbflowModel;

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
  /**
   * 自动增长ID 主键
   */
  public static final IntProperty id = new IntProperty(SearchHistroyModel.class, "id");

  /**
   * 搜索内容
   */
  public static final Property<String> searchText = new Property<String>(SearchHistroyModel.class, "searchText");

  /**
   * The key stays 0 until updateAutoIncrement stores the id that SQLite assigned on insert.
   */
  @Override
  public final Number getAutoIncrementingId(SearchHistroyModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Class<SearchHistroyModel> getModelClass() {
    return SearchHistroyModel.class;
  }

  @Override
  public final String getTableName() {
    return "`SearchHistroyModel`";
  }

  /**
   * Only searchText goes into an insert, as SQL NULL when the field is null; id stays out so the
   * table generates it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SearchHistroyModel model) {
    values.put("searchText", model.searchText != null ? model.searchText : null);
  }

  /**
   * Puts id first, then the insert column, giving the full row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, SearchHistroyModel model) {
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * The single non-key column sits at start+1. That is placeholder 1 of getInsertStatementQuery
   * when start is 0, and placeholder 2 of getCompiledStatementQuery when start is 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHistroyModel model,
      int start) {
    if (model.searchText != null) {
      statement.bindString(start + 1, model.searchText);
    } else {
      statement.bindNull(start + 1);
    }
  }

  /**
   * Fills both placeholders of the compiled query: id at 1, and searchText at 2 through the insert
   * binder.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchHistroyModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Narrows the generated key to int before storing it in the model.
   */
  @Override
  public final void updateAutoIncrement(SearchHistroyModel model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchHistroyModel`(`searchText`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistroyModel`(`id`,`searchText`) VALUES (?,?)";
  }

  /**
   * searchText has no uniqueness rule, so saving the same text twice gives two rows with different
   * ids.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SearchHistroyModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`searchText` TEXT);";
  }

  /**
   * A missing or NULL column resets the field, id to 0 and searchText to null, so a reused model
   * keeps nothing from its previous row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, SearchHistroyModel model) {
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

  /**
   * An id of 0 returns false without touching the database.
   */
  @Override
  public final boolean exists(SearchHistroyModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(SearchHistroyModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchHistroyModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Accepts the name quoted or unquoted, such as searchText or `searchText`. Any other column,
   * including one from the song table, throws IllegalArgumentException.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":  return id;
      case "`searchText`":  return searchText;
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Same order as the table columns: id, then searchText.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = { id,searchText };

  public SearchHistroyModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final SearchHistroyModel newInstance() {
    return new SearchHistroyModel();
  }
}
