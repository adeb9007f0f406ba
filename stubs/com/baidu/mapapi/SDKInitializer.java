/*
 * Stand-in for Baidu's SDKInitializer (the map SDK is a renderer not run here; not the vendor's
 * code): initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
