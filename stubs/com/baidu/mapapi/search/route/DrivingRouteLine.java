/*
 * Stand-in for Baidu's DrivingRouteLine (not the vendor's code): one driving route, here only its
 * start and terminal points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine {
	private final LatLng start;
	private final LatLng terminal;

	DrivingRouteLine(LatLng start, LatLng terminal) {
		this.start = start;
		this.terminal = terminal;
	}

	public LatLng getStartLocation() {
		return start;
	}

	public LatLng getTerminalLocation() {
		return terminal;
	}
}
