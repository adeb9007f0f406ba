/*
 * Stand-in for Baidu's BitmapDescriptor (the map renderer is not run here; not the vendor's code):
 * names the drawable resource of a marker image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
