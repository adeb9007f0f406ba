/*
 * Stand-in for Baidu's BDLocation (not the vendor's code): one position fix in degrees (bd09ll)
 * with its accuracy radius in metres.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	/**
	 * Unlike Baidu's BDLocation, no public constructor or setters here.
	 */
	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
