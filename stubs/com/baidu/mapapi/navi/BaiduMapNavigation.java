/*
 * Stand-in for Baidu's BaiduMapNavigation (navigation is another app, absent here; not the
 * vendor's code): opening navigation always fails with BaiduMapAppNotSupportNaviException;
 * getLatestBaiduMapApp only logs.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.util.Log;

public class BaiduMapNavigation {

	private BaiduMapNavigation() {
	}

	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
	}

	public static void getLatestBaiduMapApp(Context context) {
		Log.i("BaiduMapNavigation", "getLatestBaiduMapApp: no Baidu Map app to install here");
	}
}
