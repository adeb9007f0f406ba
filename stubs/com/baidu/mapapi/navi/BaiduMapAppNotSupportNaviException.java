/*
 * Stand-in for Baidu's BaiduMapAppNotSupportNaviException (not the vendor's code): the Baidu Map
 * app that would navigate is not installed.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
