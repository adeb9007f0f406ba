/*
 * Stand-in for Baidu's BitmapDescriptorFactory (not the vendor's code): wraps a drawable resource
 * id; nothing is decoded.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
