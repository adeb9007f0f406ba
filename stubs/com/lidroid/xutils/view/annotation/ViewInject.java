/*
 * Replacement for xUtils' @ViewInject (xUtils is not served; written from the app's callers, not
 * the vendor's code): marks a field to be filled by ViewUtils.inject with the view of this id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();
}
