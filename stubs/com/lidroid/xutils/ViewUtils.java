/*
 * Replacement for xUtils' ViewUtils (xUtils is not served; written from the app's callers, not the
 * vendor's code): fills the @ViewInject fields declared by the target's own class with
 * findViewById. An id not found leaves the field null.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity);
	}

	public static void inject(Object target, final Activity activity) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject annotation = field.getAnnotation(ViewInject.class);
			if (annotation != null) {
				set(target, field, activity.findViewById(annotation.value()));
			}
		}
	}

	public static void inject(Object target, final View view) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject annotation = field.getAnnotation(ViewInject.class);
			if (annotation != null) {
				set(target, field, view.findViewById(annotation.value()));
			}
		}
	}

	private static void set(Object target, Field field, View found) {
		if (found == null) {
			return;
		}
		field.setAccessible(true);
		try {
			field.set(target, found);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
