/*
 * Maps OutLineSongInfoModel to its SQLite table for DBFlow. It supplies the create and insert SQL,
 * binds model fields to statements and ContentValues, reads rows back from a cursor and builds the
 * id condition used for existence checks. Insert paths leave id out so SQLite assigns it, and
 * updateAutoIncrement then writes the new key into the model. Full-row paths bind id first and
 * shift every other column by one. The static Property constants serve both as typed column
 * references for queries and as the targets of the getProperty name lookup.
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

public final class OutLineSongInfoModel_Table extends ModelAdapter<OutLineSongInfoModel> {
  /**
   * 自动增长ID 主键
   */
  public static final IntProperty id = new IntProperty(OutLineSongInfoModel.class, "id");

  /**
   * 歌曲名称
   */
  public static final Property<String> songName = new Property<String>(OutLineSongInfoModel.class, "songName");

  /**
   * 歌曲演唱者
   */
  public static final Property<String> artist = new Property<String>(OutLineSongInfoModel.class, "artist");

  /**
   * 是否收藏
   */
  public static final Property<Boolean> isCollect = new Property<Boolean>(OutLineSongInfoModel.class, "isCollect");

  /**
   * 歌曲链接
   */
  public static final Property<String> songUrl = new Property<String>(OutLineSongInfoModel.class, "songUrl");

  /**
   * 歌曲ID
   */
  public static final Property<String> songId = new Property<String>(OutLineSongInfoModel.class, "songId");

  /**
   * 歌曲封面
   */
  public static final Property<String> songCover = new Property<String>(OutLineSongInfoModel.class, "songCover");

  /**
   * 歌词链接
   */
  public static final Property<String> lrcUrl = new Property<String>(OutLineSongInfoModel.class, "lrcUrl");

  /**
   * 演唱者作者
   */
  public static final Property<String> Avatar = new Property<String>(OutLineSongInfoModel.class, "Avatar");

  /**
   * A model that was never saved keeps id 0, which exists() below treats as not stored.
   */
  @Override
  public final Number getAutoIncrementingId(OutLineSongInfoModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Class<OutLineSongInfoModel> getModelClass() {
    return OutLineSongInfoModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OutLineSongInfoModel`";
  }

  /**
   * Binds the eight non-key columns by name and leaves id for SQLite to assign; each conditional
   * yields the field itself, so a null field is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OutLineSongInfoModel model) {
    values.put("songName", model.songName != null ? model.songName : null);
    values.put("artist", model.artist != null ? model.artist : null);
    // Booleans are stored as INTEGER 1 or 0, matching the == 1 test in loadFromCursor.
    values.put("isCollect", model.isCollect ? 1 : 0);
    values.put("songUrl", model.songUrl != null ? model.songUrl : null);
    values.put("songId", model.songId != null ? model.songId : null);
    values.put("songCover", model.songCover != null ? model.songCover : null);
    values.put("lrcUrl", model.lrcUrl != null ? model.lrcUrl : null);
    values.put("Avatar", model.Avatar != null ? model.Avatar : null);
  }

  /**
   * Full-row variant: puts id, then the same eight columns as an insert.
   */
  @Override
  public final void bindToContentValues(ContentValues values, OutLineSongInfoModel model) {
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the eight non-key columns at start+1 to start+8, in the column order of the insert SQL.
   * With start 0 they fill the eight placeholders of getInsertStatementQuery; with start 1, from
   * bindToStatement, they fill slots 2 to 9 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OutLineSongInfoModel model,
      int start) {
    if (model.songName != null) {
      statement.bindString(start + 1, model.songName);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.artist != null) {
      statement.bindString(start + 2, model.artist);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.isCollect ? 1L : 0L);
    if (model.songUrl != null) {
      statement.bindString(start + 4, model.songUrl);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.songId != null) {
      statement.bindString(start + 5, model.songId);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.songCover != null) {
      statement.bindString(start + 6, model.songCover);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.lrcUrl != null) {
      statement.bindString(start + 7, model.lrcUrl);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.Avatar != null) {
      statement.bindString(start + 8, model.Avatar);
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OutLineSongInfoModel model) {
    // id takes placeholder 1 of the nine, which is why the call below passes 1 as the offset.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Receives the key SQLite generated and narrows it to int for the model.
   */
  @Override
  public final void updateAutoIncrement(OutLineSongInfoModel model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `OutLineSongInfoModel`(`songName`,`artist`,`isCollect`,`songUrl`,`songId`,`songCover`,`lrcUrl`,`Avatar`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `OutLineSongInfoModel`(`id`,`songName`,`artist`,`isCollect`,`songUrl`,`songId`,`songCover`,`lrcUrl`,`Avatar`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite hand out increasing keys, starting at 1, that
    // aren't reused after deletes. IF NOT EXISTS lets the statement run again on an existing
    // database without error.
    return "CREATE TABLE IF NOT EXISTS `OutLineSongInfoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`songName` TEXT,`artist` TEXT,`isCollect` INTEGER,`songUrl` TEXT,`songId` TEXT,`songCover` TEXT,`lrcUrl` TEXT,`Avatar` TEXT);";
  }

  /**
   * Columns are found by name, so a cursor with fewer columns still loads. A missing column (index
   * -1) or a NULL value resets the field to its default of 0, false or null, so nothing from a
   * previous row survives.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, OutLineSongInfoModel model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_songName = cursor.getColumnIndex("songName");
    if (index_songName != -1 && !cursor.isNull(index_songName)) {
      model.songName = cursor.getString(index_songName);
    } else {
      model.songName = null;
    }
    int index_artist = cursor.getColumnIndex("artist");
    if (index_artist != -1 && !cursor.isNull(index_artist)) {
      model.artist = cursor.getString(index_artist);
    } else {
      model.artist = null;
    }
    int index_isCollect = cursor.getColumnIndex("isCollect");
    if (index_isCollect != -1 && !cursor.isNull(index_isCollect)) {
      // Any stored value other than 1, for example 2, reads back as false.
      model.isCollect = cursor.getInt(index_isCollect) == 1;
    } else {
      model.isCollect = false;
    }
    int index_songUrl = cursor.getColumnIndex("songUrl");
    if (index_songUrl != -1 && !cursor.isNull(index_songUrl)) {
      model.songUrl = cursor.getString(index_songUrl);
    } else {
      model.songUrl = null;
    }
    int index_songId = cursor.getColumnIndex("songId");
    if (index_songId != -1 && !cursor.isNull(index_songId)) {
      model.songId = cursor.getString(index_songId);
    } else {
      model.songId = null;
    }
    int index_songCover = cursor.getColumnIndex("songCover");
    if (index_songCover != -1 && !cursor.isNull(index_songCover)) {
      model.songCover = cursor.getString(index_songCover);
    } else {
      model.songCover = null;
    }
    int index_lrcUrl = cursor.getColumnIndex("lrcUrl");
    if (index_lrcUrl != -1 && !cursor.isNull(index_lrcUrl)) {
      model.lrcUrl = cursor.getString(index_lrcUrl);
    } else {
      model.lrcUrl = null;
    }
    int index_Avatar = cursor.getColumnIndex("Avatar");
    if (index_Avatar != -1 && !cursor.isNull(index_Avatar)) {
      model.Avatar = cursor.getString(index_Avatar);
    } else {
      model.Avatar = null;
    }
  }

  /**
   * Returns false without a query when id is 0 or negative, since no row holds such a key.
   * Otherwise it counts rows with the model's id and reports whether any exist.
   */
  @Override
  public final boolean exists(OutLineSongInfoModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(OutLineSongInfoModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OutLineSongInfoModel model) {
    // The condition is a single equality on id; the primary key is the only identity this adapter
    // uses.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // The name is quoted with backticks when needed, so both songName and `songName` match; any
    // other name throws IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":  return id;
      case "`songName`":  return songName;
      case "`artist`":  return artist;
      case "`isCollect`":  return isCollect;
      case "`songUrl`":  return songUrl;
      case "`songId`":  return songId;
      case "`songCover`":  return songCover;
      case "`lrcUrl`":  return lrcUrl;
      case "`Avatar`":  return Avatar;
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Declared in table column order; getAllColumnProperties returns this same array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = { id,songName,artist,isCollect,songUrl,songId,songCover,lrcUrl,Avatar };

  public OutLineSongInfoModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Gives DBFlow an empty model to fill, for example through loadFromCursor.
   */
  @Override
  public final OutLineSongInfoModel newInstance() {
    return new OutLineSongInfoModel();
  }
}
