/*
 * Replacement for xUtils' @Table (xUtils is not served; not the vendor's code): the table name of
 * an entity stored by DbUtils. Without it the table is named after the class's simple name.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
