/*
 * Stand-in for Baidu's overlayutil DrivingRouteOverlay (not the vendor's code): addToMap adds a
 * start and a terminal marker for the route line, with the images from getStartMarker and
 * getTerminalMarker (null by default).
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay {
	private final BaiduMap baiduMap;
	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	public void addToMap() {
		if (routeLine == null) {
			return;
		}
		// Only the two end markers are added here, whereas Baidu's route overlay also draws the
		// route polyline.
		baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStartLocation()).icon(getStartMarker()));
		baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminalLocation()).icon(getTerminalMarker()));
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
