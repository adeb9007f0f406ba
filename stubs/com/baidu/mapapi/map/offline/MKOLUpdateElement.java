/*
 * Stand-in for Baidu's MKOLUpdateElement (not the vendor's code): the state of one city's offline
 * map.
 */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int ratio;

	MKOLUpdateElement(int cityID) {
		this.cityID = cityID;
	}
}
