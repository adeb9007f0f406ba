/*
 * Stand-in for iFlytek's Setting (not the vendor's code): showLogcat does nothing.
 */
package com.iflytek.cloud;

public class Setting {

	private Setting() {
	}

	public static void showLogcat(boolean show) {
	}
}
