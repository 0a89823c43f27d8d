/*
 * Maps OutLineSongInfoModel objects to and from the `OutLineSongInfoModel` SQLite table for
 * DBFlow. The static properties name each column for building queries, the bind methods copy
 * fields into ContentValues or statement parameters, and loadFromCursor copies a row back into a
 * model. Insert paths leave id out so SQLite assigns it and updateAutoIncrement stores it on the
 * model, while full-row paths put id first. Column order in ALL_COLUMN_PROPERTIES, the SQL strings
 * and the bind indexes has to stay the same everywhere, or values land in the wrong columns.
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

public final class OutLineSongInfoModel_Table extends ModelAdapter<OutLineSongInfoModel> {

    public static final IntProperty id = new IntProperty(OutLineSongInfoModel.class, "id");

    public static final Property<String> songName = new Property<>(OutLineSongInfoModel.class, "songName");

    public static final Property<String> artist = new Property<>(OutLineSongInfoModel.class, "artist");

    public static final Property<Boolean> isCollect = new Property<>(OutLineSongInfoModel.class, "isCollect");

    public static final Property<String> songUrl = new Property<>(OutLineSongInfoModel.class, "songUrl");

    public static final Property<String> songId = new Property<>(OutLineSongInfoModel.class, "songId");

    public static final Property<String> songCover = new Property<>(OutLineSongInfoModel.class, "songCover");

    public static final Property<String> lrcUrl = new Property<>(OutLineSongInfoModel.class, "lrcUrl");

    public static final Property<String> Avatar = new Property<>(OutLineSongInfoModel.class, "Avatar");

    /**
     * Lists the columns in table order, id first, matching the order in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, songName, artist, isCollect, songUrl, songId, songCover, lrcUrl, Avatar};

    public OutLineSongInfoModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<OutLineSongInfoModel> getModelClass() {
        return OutLineSongInfoModel.class;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // The case labels are in backticked form, so the name is brought to that form first; a
        // name of no column here, such as one from another table, throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`songName`":
                return songName;
            case "`artist`":
                return artist;
            case "`isCollect`":
                return isCollect;
            case "`songUrl`":
                return songUrl;
            case "`songId`":
                return songId;
            case "`songCover`":
                return songCover;
            case "`lrcUrl`":
                return lrcUrl;
            case "`Avatar`":
                return Avatar;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(OutLineSongInfoModel model, Number id) {
        // Receives the row id the insert produced and narrows it to int, so exists and
        // getPrimaryConditionClause then match the stored row.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(OutLineSongInfoModel model) {
        return model.id;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, OutLineSongInfoModel model) {
        // Leaves out id so SQLite assigns it; a null string is put as SQL NULL, and isCollect goes
        // in as 1 or 0 since the column is INTEGER.
        values.put("songName", model.songName != null ? model.songName : null);
        values.put("artist", model.artist != null ? model.artist : null);
        values.put("isCollect", model.isCollect ? 1 : 0);
        values.put("songUrl", model.songUrl != null ? model.songUrl : null);
        values.put("songId", model.songId != null ? model.songId : null);
        values.put("songCover", model.songCover != null ? model.songCover : null);
        values.put("lrcUrl", model.lrcUrl != null ? model.lrcUrl : null);
        values.put("Avatar", model.Avatar != null ? model.Avatar : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, OutLineSongInfoModel model) {
        // Writes id ahead of the other columns, for writes that must keep this row's existing key.
        values.put("id", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, OutLineSongInfoModel model, int start) {
        // Parameters count from start + 1, so with start 0 songName is 1 and Avatar is 8, the
        // eight placeholders of getInsertStatementQuery; each null string is bound as NULL rather
        // than skipped, so a reused statement holds no earlier value.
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
        // true binds 1 and false binds 0, the same values loadFromCursor reads back.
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
        // id takes parameter 1 and start 1 moves the rest to 2 through 9, matching the nine
        // placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, OutLineSongInfoModel model) {
        // getColumnIndex gives -1 when the cursor lacks the column; a missing or NULL column
        // resets the field to 0, null or false, so a reused model keeps nothing from an earlier
        // row.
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
            // Only a stored 1 reads as true; 0, or any other number such as 2, reads as false.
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

    @Override
    public final boolean exists(OutLineSongInfoModel model, DatabaseWrapper wrapper) {
        // The id > 0 test runs first, so a model with id 0 that was never inserted returns false
        // without a query; otherwise a count of rows with this id decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(OutLineSongInfoModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(OutLineSongInfoModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Matches on id only; no other column takes part in finding the row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final OutLineSongInfoModel newInstance() {
        return new OutLineSongInfoModel();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, for use with bindToStatement, which binds nine values.
        return "INSERT INTO `OutLineSongInfoModel`(`id`,`songName`,`artist`,`isCollect`,`songUrl`,`songId`,`songCover`,`lrcUrl`,`Avatar`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat run leave an existing table and its rows alone;
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        return "CREATE TABLE IF NOT EXISTS `OutLineSongInfoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`songName` TEXT,`artist` TEXT,`isCollect` INTEGER,`songUrl` TEXT,`songId` TEXT,`songCover` TEXT,`lrcUrl` TEXT,`Avatar` TEXT);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id, so SQLite assigns it and the eight values come from bindToInsertStatement.
        return "INSERT INTO `OutLineSongInfoModel`(`songName`,`artist`,`isCollect`,`songUrl`,`songId`,`songCover`,`lrcUrl`,`Avatar`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // Backticks let the name be used as is inside SQL text.
        return "`OutLineSongInfoModel`";
    }
}
