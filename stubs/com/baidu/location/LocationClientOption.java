/*
 * Stand-in for Baidu's LocationClientOption (not the vendor's code): the settings of a
 * LocationClient; only the scan span changes the stand-in's behaviour.
 */
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	int scanSpan;
	boolean needAddress;

	public LocationClientOption() {
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; 0 means one fix per start(). */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
