// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标注数据库类（名称、版本）。 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
