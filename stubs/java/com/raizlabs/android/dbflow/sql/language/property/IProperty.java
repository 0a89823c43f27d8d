// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/** 一列（表的属性）。 */
public interface IProperty {
    String getName();
}
