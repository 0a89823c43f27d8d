package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify. Registers every database of the app with the
 * holder; FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // Constructing the definition with this holder registers it; the instance itself is not kept.
    new TabDatabaseTabDatabase_Database(this);
  }
}
