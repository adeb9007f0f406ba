/*
 * Stand-in for Baidu's Overlay (the map renderer is not run here; not the vendor's code): an item
 * added to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	Overlay() {
	}
}
