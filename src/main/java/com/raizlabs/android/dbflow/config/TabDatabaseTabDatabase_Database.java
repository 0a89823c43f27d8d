package com.raizlabs.android.dbflow.config;

import com.jalravio.fashionear.database.TabDatabase;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel;
import com.jalravio.fashionear.dbflow.OutLineSongInfoModel_Table;
import com.jalravio.fashionear.dbflow.SearchHistroyModel;
import com.jalravio.fashionear.dbflow.SearchHistroyModel_Table;

/**
 * This is generated code. Please do not modify. Whatever you see in this file is a direct reflection
 * of the database. It's basically a not-nice-to-type plain java class that holds all the generated
 * components of a database, in a more handy/readable manner.
 */
public final class TabDatabaseTabDatabase_Database extends DatabaseDefinition {
  /**
   * Registers both model classes with the shared holder so table lookups by class resolve to this
   * database; each model needs its own name and adapter entry.
   */
  public TabDatabaseTabDatabase_Database(DatabaseHolder holder) {
      holder.putDatabaseForTable(OutLineSongInfoModel.class, this);
      holder.putDatabaseForTable(SearchHistroyModel.class, this);

    models.add(OutLineSongInfoModel.class);
    // The key is the table name used for lookups by name; it must match the name the adapter
    // creates.
    modelTableNames.put("OutLineSongInfoModel", OutLineSongInfoModel.class);
    modelAdapters.put(OutLineSongInfoModel.class, new OutLineSongInfoModel_Table(holder, this));

    models.add(SearchHistroyModel.class);
    modelTableNames.put("SearchHistroyModel", SearchHistroyModel.class);
    modelAdapters.put(SearchHistroyModel.class, new SearchHistroyModel_Table(holder, this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return TabDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Raising this number on a schema change makes DBFlow run migrations on existing installs.
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    // Also the on-disk file name, so renaming it opens a fresh, empty database.
    return "TabDatabase";
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }
}
