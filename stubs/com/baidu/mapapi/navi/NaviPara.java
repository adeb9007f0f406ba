/*
 * Stand-in for Baidu's NaviPara (not the vendor's code): start and end of a navigation request.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {
	public LatLng startPoint;
	public String startName;
	public LatLng endPoint;
	public String endName;

	public NaviPara() {
	}
}
