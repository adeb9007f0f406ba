/*
 * Stand-in for the Baidu navigation SDK's StringUtils (not the vendor's code): isEmpty is true for
 * null or "".
 */
package com.baidu.navisdk.util.common;

public class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
