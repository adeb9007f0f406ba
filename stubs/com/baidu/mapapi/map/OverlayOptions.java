/*
 * Stand-in for Baidu's OverlayOptions (not the vendor's code): describes an Overlay for
 * BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay createOverlay();
}
